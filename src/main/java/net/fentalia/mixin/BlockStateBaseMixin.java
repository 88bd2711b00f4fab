/*
 * Injects at the return of updateShape on class_4970.class_4971 so that a relocatable block about
 * to become air is replaced by a new placement state. The state being updated is this instance,
 * cast to class_2680. Eligibility comes from the relocatable tag or the configured id list.
 * tryRelocate probes neighbouring faces through a class_2968 context and the BlockItemAccessor
 * invoker, returning the first state that fits or null.
 */
package net.fentalia.mixin;

import net.fentalia.Constants;
import net.fentalia.config.ConfigManager;
import net.minecraft.class_1747;
import net.minecraft.class_1750;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1936;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2498;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_2968;
import net.minecraft.class_3419;
import net.minecraft.class_4970;
import net.minecraft.class_6862;
import net.minecraft.class_7923;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * 方块状态基类 Mixin。
 * <p>
 * 用于拦截原版方块行为，实现“防碎重生”逻辑。
 * </p>
 */
@Mixin(class_4970.class_4971.class)
public abstract class BlockStateBaseMixin {

    /**
     * 引用的方块标签 {@code #fentalia:relocatable}。
     */
    private static final class_6862<class_2248> RELOCATABLE_TAG = class_6862.method_40092(class_7923.field_41175.method_30517(),
            new class_2960(Constants.MOD_ID, "relocatable"));

    /**
     * 注入 updateShape 方法，检测方块即将被破坏并尝试重新放置。
     */
    @Inject(at = @At("RETURN"), method = "updateShape", cancellable = true)
    private void fentalia$onUpdateShape(class_2350 direction, class_2680 neighborState,
                                                class_1936 level, class_2338 currentPos, class_2338 neighborPos,
                                                CallbackInfoReturnable<class_2680> cir) {
        // When disabled, the vanilla return value passes through unchanged.
        if (!ConfigManager.getConfig().enabled) {
            return;
        }

        class_2680 returnState = cir.getReturnValue();

        // 获取 this（当前状态）
        // 由于 BlockStateBase 是抽象类，实际运行时是某个 BlockState 实现
        class_2680 currentState = (class_2680) (Object) this;

        // All three conditions must hold: vanilla turned the state into air, it was not air
        // before, and config selects the block.
        if (returnState.method_26215() && !currentState.method_26215() && isRelocatable(currentState)) {
            // Only a full class_1937 can back the placement context; other class_1936 levels keep
            // the air result.
            if (level instanceof class_1937 realLevel) {
                class_2680 newState = tryRelocate(currentState, realLevel, currentPos, direction);
                // On null, the block breaks normally.
                if (newState != null) {
                    cir.setReturnValue(newState);
                }
            }
        }
    }

    /**
     * The tag counts only when useTags is set; otherwise eligibility rests on the id list alone.
     */
    private boolean isRelocatable(class_2680 state) {
        ConfigManager.ModConfig config = ConfigManager.getConfig();
        if (config.useTags && state.method_26164(RELOCATABLE_TAG)) {
            return true;
        }
        // The list is matched against the id's toString form, namespace:path, so an entry without
        // a namespace never matches.
        class_2960 id = class_7923.field_41175.method_10221(state.method_26204());
        return config.relocatableBlocks.contains(id.toString());
    }

    /**
     * Skips brokenDirection and returns the first of the remaining five directions whose placement
     * state passes method_26184 at pos. Returns null when none passes or when the block's item is
     * not a class_1747.
     */
    private class_2680 tryRelocate(class_2680 originalState, class_1937 level, class_2338 pos, class_2350 brokenDirection) {
        class_1792 item = originalState.method_26204().method_8389();
        if (item instanceof class_1747 blockItem) {
            // A one-item stack of the block's own item drives the placement logic, so the state
            // comes from that item's rules.
            class_1799 stack = new class_1799(item);

            for (class_2350 dir : class_2350.values()) {
                if (dir == brokenDirection) continue;

                class_2338 supportPos = pos.method_10093(dir);
                level.method_8320(supportPos);
                // The face handed to the context is the opposite of dir, as if the block were
                // placed against the neighbour in direction dir.
                class_2350 placeFace = dir.method_10153();

                // 使用可公开构造的定向放置上下文，配合 BlockItemAccessor 获取放置状态
                class_1750 context = new class_2968(level, pos, placeFace, stack, class_2350.field_11036);

                class_2680 placementState = ((BlockItemAccessor) blockItem).invokeGetPlacementState(context);

                // A null placement state, meaning the item refused placement, is skipped like a
                // failed check.
                if (placementState != null && placementState.method_26184(level, pos)) {
                    if (ConfigManager.getConfig().playSound) {
                        class_2498 soundType = placementState.method_26231();
                        // Volume is (a + 1) / 2 and pitch is b * 0.8, so the values 1.0 and 1.0
                        // give a volume of 1.0 and a pitch of 0.8.
                        level.method_8396(null, pos, soundType.method_10595(), class_3419.field_15245,
                                (soundType.method_10597() + 1.0F) / 2.0F, soundType.method_10599() * 0.8F);
                        level.method_8396(null, pos, soundType.method_10598(), class_3419.field_15245,
                                (soundType.method_10597() + 1.0F) / 2.0F, soundType.method_10599() * 0.8F);
                    }
                    // The first accepted state replaces the air return value.
                    return placementState;
                }
            }
        }
        // Reached when no direction worked, leaving the caller's air result in place.
        return null;
    }
}
