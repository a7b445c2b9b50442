package com.cyvidex.redtale.mixin;

import com.cyvidex.redtale.bound.BoundItemHandler;
import com.cyvidex.redtale.bound.BoundItemsConfig;

import net.minecraft.class_1657;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_2561;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Mixin to intercept slot interactions and check item ownership.
 */
@Mixin(class_1735.class)
public class SlotMixin {
    
    /**
     * Returning false blocks taking from this slot. This check has no server-only guard.
     */
    @Inject(method = "method_7674", at = @At("HEAD"), cancellable = true)
    private void onCanTakeItems(class_1657 player, CallbackInfoReturnable<Boolean> cir) {
        class_1735 self = (class_1735) (Object) this;
        class_1799 stack = self.method_7677();
        
        if (stack.method_7960()) {
            return;
        }
        
        // Check if item is owned by a different player
        if (!BoundItemHandler.isOwner(stack, player)) {
            player.method_7353(class_2561.method_43471(BoundItemHandler.MSG_NOT_OWNER), true);
            cir.setReturnValue(false);
            return;
        }

        // Auto-bind if item has no owner yet and is configured as bound
        if (!BoundItemHandler.hasOwner(stack) && BoundItemsConfig.isBoundItem(stack)) {
            BoundItemHandler.bindToPlayer(stack, player);
        }
    }
    
    /**
     * Here the stack comes from the caller, not from the slot. Cancelling skips the slot's own
     * take handling.
     */
    @Inject(method = "method_7667", at = @At("HEAD"), cancellable = true)
    private void onOnTakeItem(class_1657 player, class_1799 stack, CallbackInfo ci) {
        if (stack.method_7960()) {
            return;
        }
        
        // Double-check ownership when actually taking the item
        if (!BoundItemHandler.isOwner(stack, player)) {
            player.method_7353(class_2561.method_43471(BoundItemHandler.MSG_NOT_OWNER), true);
            ci.cancel();
        }
    }
}
