/*
 * Checks the mod end to end against the stub game. Each test rewrites or deletes the config file
 * and reruns the mods' main entrypoints. It then builds a small level with a block hung on a wall,
 * removes the wall, and compares the state left there and the sounds recorded. Blocks register
 * under their ids as they are built, so states print as namespace:path with an optional facing.
 */
package net.fentalia;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.gson.JsonParser;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import net.fabricmc.loader.Loader;
import net.minecraft.*;
import org.junit.jupiter.api.Test;

/** Runs under the loader agent, so the mixins are applied by Mixin as in the game. */
class FentaLiaTest {
    static final Path CONFIG = Path.of("config", "fentalia.json");
    /**
     * The shared sound type has volume 0.5 and pitch 1.0. The recorder keeps only each event's
     * path, so entries start with break or place.
     */
    static final class_2498 SOUND = new class_2498(0.5F, 1.0F, new class_3414(new class_2960("test", "break")),
            new class_3414(new class_2960("test", "place")));
    /**
     * Unattached and without sound, so it stands with no support; it serves as both wall and
     * floor.
     */
    static final class_2248 STONE = new class_2248(new class_2960("test", "stone"), null, false);
    /**
     * Has a block item and the id minecraft:torch, which the tag-based test relies on.
     */
    static final class_2248 TORCH = block("minecraft", "torch");
    static final class_2248 LANTERN = block("test", "lantern");
    /**
     * No block item is made for it, so method_8389 gives a plain item.
     */
    static final class_2248 NO_ITEM = new class_2248(new class_2960("test", "no_item"), SOUND, true);
    /**
     * Its own updateShape always gives air, so the relocation in the last test cannot come from
     * this method.
     */
    static final class_2248 STUBBORN = new class_2248(new class_2960("test", "stubborn"), SOUND, true) {
        @Override
        public class_2680 updateShape(class_2680 state, class_2350 direction, class_2680 neighborState, class_1936 level,
                                      class_2338 pos, class_2338 neighborPos) {
            return class_2680.AIR;
        }
    };
    static {
        // The anonymous subclass cannot be built through block(), so its block item is made here.
        new class_1747(STUBBORN);
    }

    /**
     * Filled by the recording level in removeWall and cleared there, since one test calls
     * removeWall several times.
     */
    final List<String> sounds = new ArrayList<>();

    /**
     * Creating the block item links it to the block, so method_8389 returns it.
     */
    static class_2248 block(String namespace, String path) {
        class_2248 block = new class_2248(new class_2960(namespace, path), SOUND, true);
        new class_1747(block);
        return block;
    }

    static void start(String config) throws Exception {
        // Deleting first means a null config leaves no file behind, so the run starts from
        // defaults.
        Files.deleteIfExists(CONFIG);
        // createDirectories returns the config folder, which is resolved to the file name.
        if (config != null) Files.writeString(Files.createDirectories(CONFIG.getParent()).resolve(CONFIG.getFileName()), config);
        Loader.runEntrypoints();
    }

    /** Hangs the block on a wall, over a floor or not, and gives what stands there once the wall is gone. */
    String removeWall(class_2248 block, boolean floor) {
        sounds.clear();
        // Logs the path, volume and pitch of each sound instead of printing it.
        class_1937 level = new class_1937() {
            @Override
            public void method_8396(class_1657 player, class_2338 pos, class_3414 sound, class_3419 source, float volume, float pitch) {
                sounds.add(sound.id().path() + " " + volume + " " + pitch);
            }
        };
        // The block faces north, so its support is one step south at (0,1,1), which is the wall.
        class_2338 pos = new class_2338(0, 1, 0), wall = new class_2338(0, 1, 1);
        // The optional floor sits directly below the block.
        if (floor) level.setBlock(new class_2338(0, 0, 0), new class_2680(STONE, null));
        level.setBlock(wall, new class_2680(STONE, null));
        level.setBlock(pos, new class_2680(block, class_2350.field_11043));
        // Removing the wall runs updateShape at the block's position; whatever that leaves there
        // is returned.
        level.setBlock(wall, class_2680.AIR);
        return level.method_8320(pos).toString();
    }

    @Test
    void startWritesTheDefaultConfig() throws Exception {
        start(null);
        // Comparing parsed trees ignores pretty-printing and key order, and the lenient parser
        // accepts the unquoted keys.
        assertEquals(JsonParser.parseString("{enabled: true, useTags: true, playSound: true, relocatableBlocks: []}"),
                JsonParser.parseString(Files.readString(CONFIG)));
    }

    @Test
    void taggedTorchLosingItsWallStandsOnTheFloorWithSounds() throws Exception {
        start(null);
        assertEquals("minecraft:torch[facing=up]", removeWall(TORCH, true));
        // Each entry is path, volume and pitch, with the break sound recorded before the place
        // sound.
        assertEquals(List.of("break 0.75 0.8", "place 0.75 0.8"), sounds);
    }

    @Test
    void configSwitches() throws Exception {
        // Each start replaces the file and reruns the entrypoints, so the switches take effect one
        // at a time.
        start("{\"enabled\": false}");
        assertEquals("minecraft:air", removeWall(TORCH, true));
        assertEquals(List.of(), sounds);
        // With tags off, the torch moves only when it is listed by id; the next start drops the
        // list, and the torch breaks.
        start("{\"useTags\": false, \"relocatableBlocks\": [\"minecraft:torch\"]}");
        assertEquals("minecraft:torch[facing=up]", removeWall(TORCH, true));
        start("{\"useTags\": false}");
        assertEquals("minecraft:air", removeWall(TORCH, true));
        start("{\"playSound\": false}");
        assertEquals("minecraft:torch[facing=up]", removeWall(TORCH, true));
        assertEquals(List.of(), sounds);
    }

    @Test
    void blocksThatCannotBeRelocatedBreak() throws Exception {
        start("{\"relocatableBlocks\": [\"test:no_item\"]}");
        // The lantern is not listed, the torch without a floor has nowhere to stand, and NO_ITEM
        // is listed but has no block item.
        assertEquals("minecraft:air", removeWall(LANTERN, true));
        assertEquals("minecraft:air", removeWall(TORCH, false));
        assertEquals("minecraft:air", removeWall(NO_ITEM, true));
    }

    @Test
    void stateBaseMixinRelocatesABlockWhoseOwnUpdateShapeBreaksIt() throws Exception {
        start("{\"relocatableBlocks\": [\"test:stubborn\"]}");
        // Facing up shows the block moved to the floor even though its own updateShape gives air.
        assertEquals("test:stubborn[facing=up]", removeWall(STUBBORN, true));
    }
}
