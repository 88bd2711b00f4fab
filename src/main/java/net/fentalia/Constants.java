package net.fentalia;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 模组常量定义类。
 * <p>
 * 包含模组的元数据和全局共享组件（如 Logger）。
 * </p>
 */
public class Constants {
    /**
     * Also the namespace of the block tag #fentalia:relocatable.
     */
    public static final String MOD_ID = "fentalia";
    public static final String MOD_NAME = "FentaLia";
    /**
     * The logger is named after MOD_NAME, not MOD_ID.
     */
    public static final Logger LOG = LoggerFactory.getLogger(MOD_NAME);
}
