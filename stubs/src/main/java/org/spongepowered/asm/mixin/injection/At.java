// Stand-in for Mixin's @At: HEAD, TAIL, RETURN or INVOKE (with the invoked method as target).
package org.spongepowered.asm.mixin.injection;

public @interface At {
    String value();

    String target() default "";
}
