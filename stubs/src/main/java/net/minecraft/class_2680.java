// Stand-in for Minecraft's BlockState: a block and, for an attached block, its facing.
package net.minecraft;

import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;

public class class_2680 extends class_4970.class_4971 {
    public static final class_2680 AIR = new class_2680(class_2248.AIR, null);
    private final class_2248 block;
    private final class_2350 facing;

    public class_2680(class_2248 block, class_2350 facing) {
        this.block = block;
        this.facing = facing;
    }

    public boolean method_26215() {
        return block == class_2248.AIR;
    }

    public class_2248 method_26204() {
        return block;
    }

    public class_2498 method_26231() {
        return block.sound;
    }

    public boolean method_26184(class_1936 level, class_2338 pos) {
        return facing == null || !level.method_8320(pos.method_10093(facing.method_10153())).method_26215();
    }

    /** Reads data/NAMESPACE/tags/blocks/PATH.json from the class path, as the game reads data packs. */
    public boolean method_26164(class_6862<class_2248> tag) {
        // The game loads tags once and resolves #tag and object entries; this stub rereads one
        // file on every call and matches plain ids only.
        String path = "/data/" + tag.id().namespace() + "/tags/blocks/" + tag.id().path() + ".json";
        try (InputStream in = class_2680.class.getResourceAsStream(path)) {
            return in != null && JsonParser.parseReader(new InputStreamReader(in)).getAsJsonObject().getAsJsonArray("values")
                    .contains(new JsonPrimitive(class_7923.field_41175.method_10221(block).toString()));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public String toString() {
        // Prints the bare id, unlike the game's Block{id}[...] form.
        return class_7923.field_41175.method_10221(block) + (facing == null ? "" : "[facing=" + facing + "]");
    }
}
