/*
 * Keeps the mod's settings in one static ModConfig that is read from a JSON file under the config
 * folder of the working directory, then rewritten after each load so the file lists every key.
 * Callers read settings through getConfig, which gives the built-in defaults until load has run.
 */
package net.fentalia.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import net.fentalia.Constants;

/**
 * 模组配置：游戏目录下的 config/fentalia.json。
 */
public class ConfigManager {
    private static final Path PATH = Path.of("config", Constants.MOD_ID + ".json");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Each load replaces this object outright, so code holding an earlier result of getConfig
     * keeps the old settings.
     */
    private static ModConfig config = new ModConfig();

    public static ModConfig getConfig() {
        return config;
    }

    /**
     * Reads the file, where a missing key keeps its default, and writes it back with every key.
     */
    public static void load() {
        try {
            config = Files.exists(PATH) ? GSON.fromJson(Files.readString(PATH), ModConfig.class) : new ModConfig();
            // The config folder may not exist yet on a first run, and writeString does not create
            // it.
            Files.createDirectories(PATH.getParent());
            Files.writeString(PATH, GSON.toJson(config));
        } catch (IOException e) {
            // If the read fails, the previous settings stay, which are the defaults on a first
            // run; if only the write fails, the newly read settings are kept.
            Constants.LOG.error("Could not load or save " + PATH, e);
        }
    }

    public static class ModConfig {
        public boolean enabled = true;
        public boolean useTags = true;
        public boolean playSound = true;
        /** Block ids in namespace:path form. */
        public List<String> relocatableBlocks = new ArrayList<>();
    }
}
