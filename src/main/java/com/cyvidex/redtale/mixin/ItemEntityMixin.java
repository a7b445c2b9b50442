package com.cyvidex.redtale.mixin;

import com.cyvidex.redtale.bound.BoundItemHandler;
import com.cyvidex.redtale.bound.BoundItemsConfig;

import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2561;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Mixin to intercept item entity pickup events and check ownership.
 */
@Mixin(class_1542.class)
public abstract class ItemEntityMixin {
    
    @Shadow public abstract class_1799 method_6983();
    
    /**
     * Injected at HEAD and cancellable, so cancelling stops the pickup before any of it runs.
     */
    @Inject(method = "method_5694", at = @At("HEAD"), cancellable = true)
    private void onPlayerCollision(class_1657 player, CallbackInfo ci) {
        // Only process on server side
        if (player.method_37908().method_8608()) {
            // Only the server decides ownership and binding.
            return;
        }
        
        class_1799 stack = this.method_6983();
        if (stack.method_7960()) {
            return;
        }
        
        // Check if item is owned by a different player
        if (!BoundItemHandler.isOwner(stack, player)) {
            // The message goes to the action bar, then the pickup is cancelled.
            player.method_7353(class_2561.method_43471(BoundItemHandler.MSG_NOT_OWNER), true);
            ci.cancel();
            return;
        }

        // Auto-bind if item has no owner yet and is configured as bound
        if (!BoundItemHandler.hasOwner(stack) && BoundItemsConfig.isBoundItem(stack)) {
            BoundItemHandler.bindToPlayer(stack, player);
        }
    }
}
