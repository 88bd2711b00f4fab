// Stand-in for Minecraft's Level: block states by position, shape updates and sounds.
package net.minecraft;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class class_1937 implements class_1936 {
    private final Map<class_2338, class_2680> states = new HashMap<>();

    @Override
    public class_2680 method_8320(class_2338 pos) {
        return states.getOrDefault(pos, class_2680.AIR);
    }

    /** Sets the state, then updates each neighbour's shape and stores what comes back. */
    public void setBlock(class_2338 pos, class_2680 state) {
        states.put(pos, state);
        for (class_2350 direction : class_2350.values()) {
            class_2338 neighborPos = pos.method_10093(direction);
            class_2680 neighbor = method_8320(neighborPos);
            class_2680 updated = neighbor.updateShape(direction.method_10153(), state, this, neighborPos, pos);
            if (updated != neighbor) setBlock(neighborPos, updated);
        }
    }

    /** How a user hears it here. */
    public void method_8396(class_1657 player, class_2338 pos, class_3414 sound, class_3419 source, float volume, float pitch) {
        System.out.println(String.format(Locale.ROOT, "sound %s at %s, volume %.2f, pitch %.2f", sound.id(), pos, volume, pitch));
    }
}
