/*
 * Hooks the return of updateShape on class_4970 so that, when the enabled flag is set and a
 * non-air state would turn into air, the block is kept with a fresh placement state instead.
 * isRelocatable decides which blocks qualify, from the relocatable tag or the configured id list.
 * tryRelocate rebuilds a state by simulating placement of the block's own item against each
 * neighbouring face. Both helpers read ConfigManager.getConfig() on each call, so config changes
 * apply on the next shape update.
 */
package net.fentalia.mixin;

import net.fentalia.Constants;
import net.fentalia.config.ConfigManager;
import net.minecraft.class_1268;
import net.minecraft.class_1747;
import net.minecraft.class_1750;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1936;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2498;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3419;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_6862;
import net.minecraft.class_7923;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * {@link class_4970} 的 Mixin 类。
 * <p>
 * 用于拦截原版方块行为，实现“防碎重生”逻辑。
 * </p>
 *
 */
@Mixin(class_4970.class)
public class BlockBehaviourMixin {

    /**
     * 引用的方块标签 {@code #fentalia:relocatable}。
     */
    private static final class_6862<class_2248> RELOCATABLE_TAG = class_6862.method_40092(class_7923.field_41175.method_30517(),
            new class_2960(Constants.MOD_ID, "relocatable"));

    /**
     * 注入到 updateShape 方法末尾，检测方块即将被破坏并尝试重新放置。
     */
    @Inject(at = @At("RETURN"), method = "updateShape", cancellable = true)
    private void fentalia$onUpdateShape(class_2680 state, class_2350 direction, class_2680 neighborState,
                                                class_1936 level, class_2338 currentPos, class_2338 neighborPos,
                                                CallbackInfoReturnable<class_2680> cir) {
        // Checked first, so a disabled mod leaves the vanilla return value untouched and skips the
        // tag and registry lookups.
        if (!ConfigManager.getConfig().enabled) {
            return;
        }

        // The injection point is RETURN, so the vanilla result is already computed; an air result
        // here signals that the block is about to break.
        class_2680 returnState = cir.getReturnValue();

        // 如果返回的方块是空气，且当前方块不是空气，说明即将被破坏
        if (returnState.method_26215() && !state.method_26215() && isRelocatable(state)) {
            // Relocation needs a full class_1937 for the placement context and sounds; for any
            // other class_1936 the air result stands.
            if (level instanceof class_1937 realLevel) {
                class_2680 newState = tryRelocate(state, realLevel, currentPos, direction);
                // A null result means no face produced a usable state, so the block breaks as
                // vanilla decided.
                if (newState != null) {
                    cir.setReturnValue(newState);
                }
            }
        }
    }

    /**
     * Returns true if either source lists the block: the tag only counts when useTags is on, while
     * the id list is always consulted.
     */
    private boolean isRelocatable(class_2680 state) {
        ConfigManager.ModConfig config = ConfigManager.getConfig();

        // 检查标签
        if (config.useTags && state.method_26164(RELOCATABLE_TAG)) {
            return true;
        }

        // 检查配置列表
        class_2960 id = class_7923.field_41175.method_10221(state.method_26204());
        // List entries must equal the id's toString form, namespace:path, like
        // minecraft:torch.
        return config.relocatableBlocks.contains(id.toString());
    }

    /**
     * Tries the five directions other than brokenDirection, in class_2350.values() order, and
     * returns the first placement state that passes method_26184 at pos, or null if none does. A
     * block whose item is not a class_1747 is never relocated.
     */
    private class_2680 tryRelocate(class_2680 originalState, class_1937 level, class_2338 pos, class_2350 brokenDirection) {
        class_1792 item = originalState.method_26204().method_8389();
        if (item instanceof class_1747 blockItem) {
            class_1799 stack = new class_1799(item);

            // 遍历所有方向寻找可放置的位置
            for (class_2350 dir : class_2350.values()) {
                if (dir == brokenDirection) continue;

                class_2338 supportPos = pos.method_10093(dir);
                level.method_8320(supportPos);
                // The reported face is opposite dir, so for the direction pointing at the block
                // below, the context claims a click on that block's facing side.
                class_2350 placeFace = dir.method_10153();
                class_243 hitVec = class_243.method_24953(pos);
                class_3965 hitResult = new class_3965(hitVec, placeFace, pos, false);
                // No player is passed, so placement logic that reads the player sees null; the hit
                // vector is the centre of pos.
                class_1750 context = BlockPlaceContextAccessor.create(level, null, class_1268.field_5808, stack, hitResult);

                class_2680 placementState = ((BlockItemAccessor) blockItem).invokeGetPlacementState(context);

                // The first state that passes wins, so the order of class_2350.values() decides
                // the orientation when several faces fit.
                if (placementState != null && placementState.method_26184(level, pos)) {
                    if (ConfigManager.getConfig().playSound) {
                        class_2498 soundType = placementState.method_26231();
                        // Volume is (a + 1) / 2 and pitch is b * 0.8 from the sound type's two
                        // values, so 0.6 and 1.0 give 0.8 and 0.8.
                        level.method_8396(null, pos, soundType.method_10595(), class_3419.field_15245,
                                (soundType.method_10597() + 1.0F) / 2.0F, soundType.method_10599() * 0.8F);
                        level.method_8396(null, pos, soundType.method_10598(), class_3419.field_15245,
                                (soundType.method_10597() + 1.0F) / 2.0F, soundType.method_10599() * 0.8F);
                    }
                    // Returning the state replaces the air return value, so the block stays at pos
                    // in its new orientation.
                    return placementState;
                }
            }
        }
        return null;
    }
}
