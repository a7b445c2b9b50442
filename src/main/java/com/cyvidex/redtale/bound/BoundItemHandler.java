/*
 * Marks item stacks as owned by a player by writing the player's name string into the stack's tag,
 * and reads that mark back for ownership checks, display names and tooltips. Binding happens only
 * for items listed by BoundItemsConfig and only once, since a stack that already has an owner is
 * left unchanged. Ownership is compared by name text alone.
 */
package com.cyvidex.redtale.bound;

import com.cyvidex.redtale.Redtale;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_5250;

public class BoundItemHandler {

    private static final String OWNER_NAME_KEY = "BoundOwnerName";
    public static final String MSG_NOT_OWNER = "bound.error.not_owner";

    public static void bindToPlayer(class_1799 stack, class_1657 player) {
        if (stack.method_7960()) return;
        if (!BoundItemsConfig.isBoundItem(stack)) return;
        if (hasOwner(stack)) return;

        // 直接操作 ItemStack 的 NbtCompound，不使用 CustomData
        class_2487 tag = stack.method_7948();
        tag.method_10582(OWNER_NAME_KEY, player.method_5477().getString());

        Redtale.LOGGER.info("Bound item {} to player {}",
                stack.method_7909().method_7876(),
                player.method_5477().getString());
    }

    public static boolean hasOwner(class_1799 stack) {
        // method_7969 is read only when method_7985 is true, so the key lookup is skipped
        // otherwise.
        return stack.method_7985() && stack.method_7969().method_10545(OWNER_NAME_KEY);
    }

    public static String getOwnerName(class_1799 stack) {
        if (!hasOwner(stack)) return null;
        return stack.method_7969().method_10558(OWNER_NAME_KEY);
    }

    public static boolean isOwner(class_1799 stack, class_1657 player) {
        // 权限等级 4 视为 OP
        if (player.method_5687(4)) return true;
        // 未绑定时任何人都能使用
        if (!hasOwner(stack)) return true;

        // Past the two early exits, access needs an exact, case-sensitive match between the stored
        // name and the player's current name, so a change of name breaks the match.
        String ownerName = getOwnerName(stack);
        boolean result = ownerName != null && ownerName.equals(player.method_5477().getString());
        Redtale.LOGGER.debug("isOwner result: {} for player {} on item owned by {}",
                result, player.method_5477().getString(), ownerName);
        return result;
    }

    public static class_2561 getDisplayName(class_1799 stack) {
        class_2561 originalName = stack.method_7964();
        if (!hasOwner(stack)) return originalName;

        String ownerName = getOwnerName(stack);
        if (ownerName == null) return originalName;

        // The suffix is a literal string with § formatting codes, so unlike the tooltip below it
        // is not translated.
        class_5250 boundSuffix = class_2561.method_43470(" §7(属于 " + ownerName + "§7)");
        return originalName.method_27661().method_10852(boundSuffix);
    }

    public static void appendOwnerTooltip(class_1799 stack, List<class_2561> tooltip) {
        if (!hasOwner(stack)) return;

        String ownerName = getOwnerName(stack);
        if (ownerName != null) {
            // Adds one grey line from a translation key with the owner name as its argument;
            // unbound stacks get nothing.
            tooltip.add(class_2561.method_43469("bound.tooltip.owner", ownerName)
                    .method_27692(class_124.field_1080));
        }
    }
}
