// Stand-in for Minecraft's DirectionalPlaceContext: clicked at pos, on face.
package net.minecraft;

public class class_2968 extends class_1750 {
    public class_2968(class_1937 level, class_2338 pos, class_2350 direction, class_1799 stack, class_2350 face) {
        super(level, null, class_1268.field_5808, stack, new class_3965(class_243.method_24953(pos), face, pos, false));
    }
}
