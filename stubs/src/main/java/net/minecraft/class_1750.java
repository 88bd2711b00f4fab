// Stand-in for Minecraft's BlockPlaceContext.
package net.minecraft;

public class class_1750 {
    final class_1937 level;
    final class_2338 pos;
    final class_2350 face;

    /**
     * Unlike Minecraft, player, hand and stack are dropped.
     */
    protected class_1750(class_1937 level, class_1657 player, class_1268 hand, class_1799 stack, class_3965 hitResult) {
        this.level = level;
        pos = hitResult.pos();
        face = hitResult.face();
    }
}
