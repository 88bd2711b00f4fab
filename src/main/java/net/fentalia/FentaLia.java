package net.fentalia;

import net.fabricmc.api.ModInitializer;

/**
 * Fabric 模组入口类。
 * <p>
 * Fabric Loader 会读取 fabric.mod.json 中的 "main" 入口点定义，并调用此类的 {@link #onInitialize()} 方法。
 * </p>
 */
public class FentaLia implements ModInitializer {

	/**
	 * Logs before CommonClass.init, so the load message appears even if init throws.
	 */
	@Override
	public void onInitialize() {
		// 记录初始化日志，确认模组已加载
		Constants.LOG.info("Hello Fabric world!");

		// 调用公共初始化方法
		CommonClass.init();
	}
}
