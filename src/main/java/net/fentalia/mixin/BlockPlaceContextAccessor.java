package net.fentalia.mixin;

import javax.annotation.Nullable;

import net.minecraft.class_1268;
import net.minecraft.class_1657;
import net.minecraft.class_1750;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_3965;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/**
 * {@link class_1750} 的访问器接口。
 * <p>
 * 用于调用 {@code BlockPlaceContext} 的受保护构造函数，以便手动创建放置上下文。
 * </p>
 *
 */
@Mixin(class_1750.class)
public interface BlockPlaceContextAccessor {

    /**
     * 调用 protected 构造函数。
     *
     * @param level     世界
     * @param player    玩家（可为空）
     * @param hand      手（主手/副手）
     * @param stack     物品堆
     * @param hitResult 点击结果
     * @return 新创建的 BlockPlaceContext 实例
     */
    @Invoker("<init>")
    static class_1750 create(class_1937 level, @Nullable class_1657 player, class_1268 hand, class_1799 stack, class_3965 hitResult) {
        // Mixin replaces this body with the constructor call. It is reached only if the accessor
        // mixin was not applied.
        throw new AssertionError();
    }
}
