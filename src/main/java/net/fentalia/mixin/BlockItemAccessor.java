package net.fentalia.mixin;

import net.minecraft.class_1747;
import net.minecraft.class_1750;
import net.minecraft.class_2680;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/**
 * {@link class_1747} 的访问器接口。
 * <p>
 * 用于调用 BlockItem 中受保护的 {@code getPlacementState} 方法，
 * 以便在 {@link BlockBehaviourMixin} 中获取方块的放置状态。
 * </p>
 *
 */
@Mixin(class_1747.class)
public interface BlockItemAccessor {

    /**
     * 调用 protected 方法 {@code getPlacementState}。
     *
     * @param context 放置上下文
     * @return 方块状态，如果不可放置则返回 null
     */
    @Invoker("getPlacementState")
    class_2680 invokeGetPlacementState(class_1750 context);
}
