/*
 * Loader-independent setup, which here only loads the mod's config file.
 */
package net.fentalia;

import net.fentalia.config.ConfigManager;

/**
 * 与加载器无关的公共初始化。
 */
public class CommonClass {
    public static void init() {
        ConfigManager.load();
    }
}
