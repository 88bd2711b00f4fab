// Stand-in for the game's start: runs the mods, then takes away the wall that a torch hangs on, over a floor.
package net.minecraft;

import net.fabricmc.loader.Loader;

/**
 * Unlike the game's real launcher, this runs the mod entrypoints, then removes a torch's wall and
 * prints the torch before and after.
 */
public class Main {
    public static void main(String[] args) throws Exception {
        Loader.runEntrypoints();
        class_2248 stone = new class_2248(new class_2960("minecraft", "stone"), null, false);
        class_2498 wood = new class_2498(1.0F, 1.0F, sound("break"), sound("place"));
        class_2248 torch = new class_2248(new class_2960("minecraft", "torch"), wood, true);
        new class_1747(torch);
        class_1937 level = new class_1937();
        class_2338 torchPos = new class_2338(0, 1, 0), wallPos = new class_2338(0, 1, 1);
        level.setBlock(new class_2338(0, 0, 0), new class_2680(stone, null));
        level.setBlock(wallPos, new class_2680(stone, null));
        level.setBlock(torchPos, new class_2680(torch, class_2350.field_11043));
        System.out.println("torch: " + level.method_8320(torchPos));
        level.setBlock(wallPos, class_2680.AIR);
        System.out.println("wall removed, torch: " + level.method_8320(torchPos));
    }

    private static class_3414 sound(String name) {
        return new class_3414(new class_2960("minecraft", "block.wood." + name));
    }
}
