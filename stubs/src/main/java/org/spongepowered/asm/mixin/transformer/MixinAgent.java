// Stand-in for Mixin's transformer, run as a Java agent. It reads the mixin configs and refmaps
// that each fabric.mod.json names and, as each target class loads, merges its mixins into it:
// fields, methods and the static initialiser; @Inject at HEAD, TAIL and RETURN; @Redirect at INVOKE.
// A target or injection point that is not found stops the JVM with its name, as Mixin fails.
package org.spongepowered.asm.mixin.transformer;

import static org.objectweb.asm.Opcodes.*;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.loader.impl.Launcher;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Type;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.SimpleRemapper;
import org.objectweb.asm.tree.*;

public class MixinAgent implements ClassFileTransformer {
    private static final String CALLBACK = "org/spongepowered/asm/mixin/injection/callback/CallbackInfo";
    private static final String RETURNABLE = "org/spongepowered/asm/mixin/injection/callback/CallbackInfoReturnable";
    private static final String[] BOXES = {null, "Boolean", "Character", "Byte", "Short", "Integer", "Float", "Long", "Double"};

    /** A mixin, already renamed to its target, with its refmap entries. */
    private record Applied(String name, ClassNode node, JsonObject refs) {
        String map(String reference) {
            return refs.has(reference) ? refs.get(reference).getAsString() : reference;
        }
    }

    private record Ref(String owner, String name, String desc) {
    }

    private final Map<String, List<Applied>> byTarget = new HashMap<>();

    public static void premain(String args, Instrumentation instrumentation) throws IOException {
        instrumentation.addTransformer(new MixinAgent());
    }

    private MixinAgent() throws IOException {
        ClassLoader loader = ClassLoader.getSystemClassLoader();
        for (JsonObject mod : Launcher.readAll("fabric.mod.json")) {
            if (!mod.has("mixins"))
                continue;
            for (JsonElement configName : mod.getAsJsonArray("mixins")) {
                JsonObject config = readOne(configName.getAsString());
                JsonObject refmap = config.has("refmap")
                        ? readOne(config.get("refmap").getAsString()).getAsJsonObject("mappings") : new JsonObject();
                for (String side : List.of("mixins", "client")) {
                    if (!config.has(side))
                        continue;
                    for (JsonElement simpleName : config.getAsJsonArray(side)) {
                        String name = (config.get("package").getAsString() + "." + simpleName.getAsString()).replace('.', '/');
                        byte[] bytes = classBytes(loader, name);
                        ClassNode plain = new ClassNode();
                        new ClassReader(bytes).accept(plain, ClassReader.SKIP_CODE);
                        JsonObject refs = refmap.has(name) ? refmap.getAsJsonObject(name) : new JsonObject();
                        for (Object target : (List<?>) value(annotation(plain.invisibleAnnotations, "Lorg/spongepowered/asm/mixin/Mixin;"), "value")) {
                            String targetName = ((Type) target).getInternalName();
                            ClassNode node = new ClassNode();
                            new ClassReader(bytes).accept(new ClassRemapper(node, new SimpleRemapper(name, targetName)), ClassReader.SKIP_FRAMES);
                            byTarget.computeIfAbsent(targetName, t -> new ArrayList<>()).add(new Applied(name, node, refs));
                        }
                    }
                }
            }
        }
    }

    private static JsonObject readOne(String resource) {
        return Launcher.readAll(resource).stream().findFirst()
                .orElseThrow(() -> new IllegalStateException("Mixin resource not found: " + resource));
    }

    private static byte[] classBytes(ClassLoader loader, String name) throws IOException {
        try (InputStream in = loader.getResourceAsStream(name + ".class")) {
            if (in == null)
                throw new IOException("Class not found: " + name);
            return in.readAllBytes();
        }
    }

    @Override
    public byte[] transform(ClassLoader loader, String className, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
        List<Applied> mixins = byTarget.get(className);
        if (mixins == null)
            return null;
        try {
            ClassNode target = new ClassNode();
            new ClassReader(bytes).accept(target, ClassReader.SKIP_FRAMES);
            List<MethodNode> own = new ArrayList<>(target.methods);
            // Mixins apply in the order their configs and classes were read; priority settings are
            // not read, unlike Mixin, which orders a target's mixins by priority.
            for (Applied mixin : mixins)
                merge(target, own, mixin);
            ClassLoader classes = loader != null ? loader : ClassLoader.getSystemClassLoader();
            ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_FRAMES) {
                @Override
                protected String getCommonSuperClass(String first, String second) {
                    List<String> supers = new ArrayList<>();
                    for (String name = first; name != null; name = superName(classes, name))
                        supers.add(name);
                    for (String name = second; name != null; name = superName(classes, name))
                        if (supers.contains(name))
                            return name;
                    return "java/lang/Object";
                }
            };
            target.accept(writer);
            return writer.toByteArray();
        } catch (RuntimeException e) {
            System.err.println("Mixin apply failed for " + className + ": " + e.getMessage());
            e.printStackTrace();
            Runtime.getRuntime().halt(1);
            return null;
        }
    }

    private static String superName(ClassLoader loader, String name) {
        try {
            return new ClassReader(classBytes(loader, name)).getSuperName();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void merge(ClassNode target, List<MethodNode> own, Applied mixin) {
        // Every mixin field and method is added under its own name; @Unique is not read and
        // nothing is renamed, while Mixin renames handlers and unique members so they cannot clash
        // with the target's.
        target.fields.addAll(mixin.node().fields);
        // Mixin constructors are skipped, so values given to mixin instance fields in their
        // declarations are never set here; Mixin copies such initialisers into the target's
        // constructors.
        for (MethodNode method : mixin.node().methods) {
            if (method.name.equals("<clinit>"))
                appendStaticInit(target, method);
            else if (!method.name.equals("<init>"))
                target.methods.add(method);
        }
        for (MethodNode handler : mixin.node().methods) {
            AnnotationNode inject = annotation(handler.invisibleAnnotations, "Lorg/spongepowered/asm/mixin/injection/Inject;");
            AnnotationNode redirect = annotation(handler.invisibleAnnotations, "Lorg/spongepowered/asm/mixin/injection/Redirect;");
            AnnotationNode found = inject != null ? inject : redirect;
            if (found == null)
                continue;
            for (Object selector : (List<?>) value(found, "method")) {
                for (MethodNode method : targets(own, mixin, (String) selector)) {
                    if (inject != null) {
                        boolean cancellable = Boolean.TRUE.equals(value(inject, "cancellable"));
                        for (Object at : (List<?>) value(inject, "at"))
                            inject(target, method, handler, (String) value((AnnotationNode) at, "value"), cancellable);
                    } else {
                        AnnotationNode at = (AnnotationNode) value(redirect, "at");
                        String invoked = (String) value(at, "target");
                        redirect(target, method, handler, parse(mixin.map(invoked)));
                    }
                }
            }
        }
    }

    private static void appendStaticInit(ClassNode target, MethodNode init) {
        MethodNode existing = target.methods.stream().filter(m -> m.name.equals("<clinit>")).findFirst().orElse(null);
        if (existing == null) {
            target.methods.add(init);
            return;
        }
        for (AbstractInsnNode insn : init.instructions.toArray())
            if (insn.getOpcode() == RETURN)
                init.instructions.remove(insn);
        List<AbstractInsnNode> returns = returns(existing);
        existing.tryCatchBlocks.addAll(init.tryCatchBlocks);
        existing.instructions.insertBefore(returns.get(returns.size() - 1), init.instructions);
    }

    private static List<MethodNode> targets(List<MethodNode> own, Applied mixin, String selector) {
        Ref ref = parse(mixin.map(selector));
        List<MethodNode> found = own.stream()
                .filter(m -> m.name.equals(ref.name()) && (ref.desc() == null || m.desc.equals(ref.desc()))).toList();
        if (found.isEmpty())
            throw new IllegalStateException("Target method " + selector + " of " + mixin.name() + " not found");
        return found;
    }

    private static void inject(ClassNode target, MethodNode method, MethodNode handler, String point, boolean cancellable) {
        List<AbstractInsnNode> returns = returns(method);
        // Only HEAD, RETURN and TAIL are handled; Mixin also accepts other points such as INVOKE
        // and FIELD, with shift, ordinal and slice settings.
        List<AbstractInsnNode> places = switch (point) {
            case "HEAD" -> List.of(method.instructions.getFirst());
            case "RETURN" -> returns;
            case "TAIL" -> List.of(returns.get(returns.size() - 1));
            default -> throw new IllegalStateException("Injection point " + point + " of " + handler.name + " not supported");
        };
        Type returnType = Type.getReturnType(method.desc);
        String callback = returnType == Type.VOID_TYPE ? CALLBACK : RETURNABLE;
        for (AbstractInsnNode place : places) {
            int local = method.maxLocals++;
            InsnList code = new InsnList();
            // The callback gets only the method name and the cancellable flag; at RETURN Mixin
            // also stores the value being returned, so getReturnValue gives it there, whereas here
            // it gives null until a handler sets one.
            code.add(new TypeInsnNode(NEW, callback));
            code.add(new InsnNode(DUP));
            code.add(new LdcInsnNode(method.name));
            code.add(new InsnNode(cancellable ? ICONST_1 : ICONST_0));
            code.add(new MethodInsnNode(INVOKESPECIAL, callback, "<init>", "(Ljava/lang/String;Z)V"));
            code.add(new VarInsnNode(ASTORE, local));
            if ((handler.access & ACC_STATIC) == 0)
                code.add(new VarInsnNode(ALOAD, 0));
            // Target arguments are passed whenever the handler takes more than the callback; the
            // local capture that Mixin offers is not supported.
            if (Type.getArgumentTypes(handler.desc).length > 1) {
                int slot = (method.access & ACC_STATIC) == 0 ? 1 : 0;
                for (Type argument : Type.getArgumentTypes(method.desc)) {
                    code.add(new VarInsnNode(argument.getOpcode(ILOAD), slot));
                    slot += argument.getSize();
                }
            }
            code.add(new VarInsnNode(ALOAD, local));
            code.add(call(target, handler));
            if (cancellable) {
                LabelNode proceed = new LabelNode();
                code.add(new VarInsnNode(ALOAD, local));
                code.add(new MethodInsnNode(INVOKEVIRTUAL, CALLBACK, "isCancelled", "()Z"));
                code.add(new JumpInsnNode(IFEQ, proceed));
                if (returnType != Type.VOID_TYPE) {
                    code.add(new VarInsnNode(ALOAD, local));
                    code.add(new MethodInsnNode(INVOKEVIRTUAL, RETURNABLE, "getReturnValue", "()Ljava/lang/Object;"));
                    unbox(code, returnType);
                }
                code.add(new InsnNode(returnType.getOpcode(IRETURN)));
                code.add(proceed);
            }
            method.instructions.insertBefore(place, code);
        }
    }

    private static void redirect(ClassNode target, MethodNode method, MethodNode handler, Ref invoked) {
        boolean found = false;
        for (AbstractInsnNode insn : method.instructions.toArray()) {
            if (!(insn instanceof MethodInsnNode call) || !call.owner.equals(invoked.owner())
                    || !call.name.equals(invoked.name()) || !call.desc.equals(invoked.desc()))
                continue;
            // The call's receiver and arguments go to new locals, then to the handler after this.
            Type[] arguments = Type.getArgumentTypes(handler.desc);
            int[] slots = new int[arguments.length];
            for (int i = 0; i < arguments.length; i++) {
                slots[i] = method.maxLocals;
                method.maxLocals += arguments[i].getSize();
            }
            InsnList code = new InsnList();
            for (int i = arguments.length - 1; i >= 0; i--)
                code.add(new VarInsnNode(arguments[i].getOpcode(ISTORE), slots[i]));
            if ((handler.access & ACC_STATIC) == 0)
                code.add(new VarInsnNode(ALOAD, 0));
            for (int i = 0; i < arguments.length; i++)
                code.add(new VarInsnNode(arguments[i].getOpcode(ILOAD), slots[i]));
            code.add(call(target, handler));
            method.instructions.insertBefore(call, code);
            method.instructions.remove(call);
            found = true;
        }
        if (!found)
            throw new IllegalStateException("Redirect point " + invoked + " not found in " + target.name + "." + method.name);
    }

    private static MethodInsnNode call(ClassNode target, MethodNode handler) {
        int opcode = (handler.access & ACC_STATIC) != 0 ? INVOKESTATIC : (handler.access & ACC_PRIVATE) != 0 ? INVOKESPECIAL : INVOKEVIRTUAL;
        return new MethodInsnNode(opcode, target.name, handler.name, handler.desc);
    }

    private static void unbox(InsnList code, Type type) {
        if (type.getSort() > Type.DOUBLE) {
            code.add(new TypeInsnNode(CHECKCAST, type.getInternalName()));
            return;
        }
        String box = "java/lang/" + BOXES[type.getSort()];
        code.add(new TypeInsnNode(CHECKCAST, box));
        code.add(new MethodInsnNode(INVOKEVIRTUAL, box, type.getClassName() + "Value", "()" + type.getDescriptor()));
    }

    private static List<AbstractInsnNode> returns(MethodNode method) {
        List<AbstractInsnNode> returns = new ArrayList<>();
        for (AbstractInsnNode insn : method.instructions)
            if (insn.getOpcode() >= IRETURN && insn.getOpcode() <= RETURN)
                returns.add(insn);
        return returns;
    }

    /** Reads "Lowner;name(desc)", "name(desc)" or "name". */
    private static Ref parse(String reference) {
        String owner = null;
        int semicolon = reference.indexOf(';');
        int paren = reference.indexOf('(');
        if (reference.startsWith("L") && semicolon > 0 && (paren < 0 || semicolon < paren)) {
            owner = reference.substring(1, semicolon);
            reference = reference.substring(semicolon + 1);
            paren = reference.indexOf('(');
        }
        return paren < 0 ? new Ref(owner, reference, null) : new Ref(owner, reference.substring(0, paren), reference.substring(paren));
    }

    private static AnnotationNode annotation(List<AnnotationNode> annotations, String desc) {
        return annotations == null ? null : annotations.stream().filter(a -> a.desc.equals(desc)).findFirst().orElse(null);
    }

    private static Object value(AnnotationNode annotation, String key) {
        for (int i = 0; annotation.values != null && i < annotation.values.size(); i += 2)
            if (annotation.values.get(i).equals(key))
                return annotation.values.get(i + 1);
        return null;
    }
}
