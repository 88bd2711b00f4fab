// Stand-in for Minecraft's Block; it registers itself under its id.
package net.minecraft;

public class class_2248 extends class_4970 {
    public static final class_2248 AIR = new class_2248(new class_2960("minecraft", "air"), null, false);
    final class_2498 sound;
    final boolean attached;
    class_1792 item = new class_1792();

    public class_2248(class_2960 id, class_2498 sound, boolean attached) {
        this.sound = sound;
        this.attached = attached;
        class_7923.field_41175.register(id, this);
    }

    /** The block item made for this block, or a plain item when none was made. */
    public class_1792 method_8389() {
        return item;
    }
}
