// Stand-in for Minecraft's BlockBehaviour and its BlockStateBase.
package net.minecraft;

public class class_4970 {
    /** Keeps the state while it can stand at pos, else gives air. */
    public class_2680 updateShape(class_2680 state, class_2350 direction, class_2680 neighborState, class_1936 level,
                                  class_2338 pos, class_2338 neighborPos) {
        return state.method_26184(level, pos) ? state : class_2680.AIR;
    }

    public abstract static class class_4971 {
        /** Hands on to the block's updateShape. */
        public class_2680 updateShape(class_2350 direction, class_2680 neighborState, class_1936 level, class_2338 pos,
                                      class_2338 neighborPos) {
            class_2680 state = (class_2680) this;
            return state.method_26204().updateShape(state, direction, neighborState, level, pos, neighborPos);
        }
    }
}
