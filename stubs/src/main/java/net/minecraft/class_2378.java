// Stand-in for Minecraft's Registry: maps entries to their ids.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2378<T> {
    private final class_5321<class_2378<T>> key;
    private final Map<T, class_2960> ids = new HashMap<>();

    class_2378(class_2960 key) {
        this.key = new class_5321<>(key);
    }

    public class_5321<class_2378<T>> method_30517() {
        return key;
    }

    /**
     * Unregistered entries give null here, while the game's block registry gives minecraft:air.
     */
    public class_2960 method_10221(T entry) {
        return ids.get(entry);
    }

    void register(class_2960 id, T entry) {
        ids.put(entry, id);
    }
}
