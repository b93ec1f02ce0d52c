// Stand-in for the game's main: plays the host for the mods on the class path. It starts the
// loader, creates the client, a server world and the client's player, has the player eat the item
// ids given (comma-separated), ticks, damages and saves the player, and renders one HUD frame.
package net.minecraft.client.main;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.fabricmc.loader.impl.Launcher;
import net.minecraft.*;

public class Main {
    public static void main(String[] args) throws ReflectiveOperationException {
        Launcher.launch();
        class_310 client = class_310.method_1551();
        class_3218 world = new class_3218();
        class_746 player = new class_746(world);
        client.field_1724 = player;

        Set<class_1792> eaten = new LinkedHashSet<>();
        for (String id : (args.length > 0 ? args[0] : "").split(",")) {
            if (id.isBlank())
                continue;
            class_1792 item = class_7923.field_41178.method_63535(class_2960.method_60654(id.trim()));
            if (item == class_1802.field_8162) {
                System.out.println(id + ": not an item");
                continue;
            }
            player.mainHandStack = new class_1799(item);
            if (player.method_7332(false)) {
                player.activeItemStack = player.mainHandStack;
                player.method_6040();
                eaten.add(item);
                System.out.println("ate " + id + " -> " + saved(player));
            } else {
                System.out.println(id + ": may not be eaten now -> " + saved(player));
            }
        }

        tick(player, 120, true);
        tick(player, 60, false);
        player.method_64397(world, new class_1282(class_8111.field_42343), 2f);
        System.out.printf("after 2 starvation damage: health %.2f%n", player.method_6032());
        player.method_64397(world, new class_1282(new class_5321<>()), 2f);
        System.out.printf("after 2 other damage: health %.2f%n", player.method_6032());

        class_332 context = new class_332();
        // A null tick counter is passed to the HUD, where the game passes a real one each frame.
        client.field_1705.method_1753(context, null);
        System.out.println("HUD frame:");
        context.drawn.forEach(drawn -> System.out.println("  " + drawn));

        for (class_1792 item : eaten) {
            List<class_2561> lines = new ArrayList<>();
            item.method_67187(new class_1799(item), null, null, lines::add, null);
            System.out.println("tooltip of " + class_7923.field_41178.method_10221(item) + ": " + lines);
        }

        class_746 loaded = new class_746(world);
        class_2487 nbt = new class_2487();
        player.method_5652(nbt);
        loaded.method_5749(nbt);
        System.out.println("saved and read into a new player: " + saved(loaded));
    }

    private static void tick(class_746 player, int ticks, boolean sprinting) {
        player.sprinting = sprinting;
        for (int i = 0; i < ticks; i++)
            player.method_5773();
        System.out.printf("after %d ticks%s: max health %.2f, speed %.4f, health %.2f, food level %d, %s%n",
                ticks, sprinting ? " sprinting" : "", player.method_5996(class_5134.field_23716).getValue(),
                player.method_5996(class_5134.field_23719).getValue(), player.method_6032(),
                player.method_7344().method_7586(), saved(player));
    }

    /** What the player saves: its slots and stamina, as the mods write them. */
    private static class_2487 saved(class_746 player) {
        class_2487 nbt = new class_2487();
        player.method_5652(nbt);
        return nbt;
    }
}
