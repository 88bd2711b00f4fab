// Stand-in for Minecraft's BlockItem.
package net.minecraft;

public class class_1747 extends class_1792 {
    private final class_2248 block;

    public class_1747(class_2248 block) {
        this.block = block;
        block.item = this;
    }

    /** The block's state facing the clicked face, or null when it cannot stand at the context's position. */
    protected class_2680 getPlacementState(class_1750 context) {
        class_2680 state = new class_2680(block, block.attached ? context.face : null);
        return state.method_26184(context.level, context.pos) ? state : null;
    }
}
