/*
 * Adds bound-item owner information to every item stack tooltip after the tooltip list has been
 * built.
 */
package com.cyvidex.redtale.mixin;

import com.cyvidex.redtale.bound.BoundItemHandler;

import java.util.List;

import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2561;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Mixin to append owner information to item tooltips.
 */
@Mixin(class_1799.class)
public class ItemStackMixin {
    
    /**
     * Runs at RETURN so it can take the finished list from the callback and add to it in place
     * without replacing the returned object.
     */
    @Inject(method = "method_7950", at = @At("RETURN"))
    private void appendOwnerTooltip(class_1657 player, class_1836 context, CallbackInfoReturnable<List<class_2561>> cir) {
        List<class_2561> tooltip = cir.getReturnValue();
        // The cast through Object is needed because the mixin class is not declared as the target
        // stack type.
        class_1799 self = (class_1799) (Object) this;
        
        BoundItemHandler.appendOwnerTooltip(self, tooltip);
    }
}
