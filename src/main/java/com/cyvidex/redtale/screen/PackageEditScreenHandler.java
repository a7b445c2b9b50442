/*
 * Serves the package editor: a 90-slot grid backed by an EditablePackageInventory built from the
 * stack in the player's main hand, followed by 27 storage and 9 lower-row player slots.
 * Shift-clicks move stacks between the editor range and the player range. Button ids from the
 * screen either cycle the package mode or raise or lower the weight of one editor slot. When the
 * handler closes on the server, the inventory writes its contents back to NBT, and the edited tag
 * goes onto the held stack if it still matches the snapshot taken at open.
 */
package com.cyvidex.redtale.screen;

import com.cyvidex.redtale.data.PackageData;
import com.cyvidex.redtale.init.ModScreenHandlers;
import com.cyvidex.redtale.misc.EditablePackageInventory;

import net.minecraft.class_1268;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_2540;

public class PackageEditScreenHandler extends class_1703 {
    private final EditablePackageInventory inventory;
    private final class_1799 originalStack;
    private final class_1268 hand;
    private static final int EDITOR_SLOTS = 9 * 10; // 90 slots (10 rows x 9)
    /**
     * Handler slot indices are 0 to 89 for the editor, 90 to 116 for player storage and 117 to 125
     * for the lower row; the quick-move ranges depend on the order in which the constructor adds
     * slots.
     */
    private static final int PLAYER_INV_START = EDITOR_SLOTS;
    private static final int PLAYER_INV_END = PLAYER_INV_START + 27;
    private static final int HOTBAR_START = PLAYER_INV_END;
    private static final int HOTBAR_END = HOTBAR_START + 9;
    private final class_1799 packageStack;
    /**
     * Button ids sent by PackageEditScreen: the mode button, and the mouse wheel over editor slot n as
     * BUTTON_WEIGHT_UP + n or BUTTON_WEIGHT_DOWN + n.
     */
    public static final int BUTTON_MODE = 0;
    public static final int BUTTON_WEIGHT_UP = 100;
    public static final int BUTTON_WEIGHT_DOWN = 200;

    public PackageEditScreenHandler(int syncId, class_1661 playerInventory, class_2540 buf) {
        super(ModScreenHandlers.PACKAGE_EDIT_SCREEN, syncId);
        class_2487 nbt = null;
        if (buf != null && buf.isReadable()) {
            nbt = buf.method_10798();
        }
        this.packageStack = nbt != null ? class_1799.method_7915(nbt) : class_1799.field_8037;
        this.hand = class_1268.field_5808; // Default to main hand
        // With no player on the inventory the snapshot is empty, so the editor is built from an
        // empty stack.
        class_1657 player = playerInventory.field_7546;
        if (player != null) {
            this.originalStack = player.method_5998(hand).method_7972();
        } else {
            this.originalStack = class_1799.field_8037;
        }
        this.inventory = new EditablePackageInventory(originalStack);
        addInventorySlots();
        addPlayerInventorySlots(playerInventory);
    }

    private void addInventorySlots() {
        // Package slots (10 rows x 9 columns)
        for (int row = 0; row < 10; row++) {
            for (int col = 0; col < 9; col++) {
                // Editor slot 12 is row 1, column 3, drawn at (62, 36).
                int idx = row * 9 + col;
                int x = 8 + col * 18;
                int y = 18 + row * 18;
                this.method_7621(new class_1735(inventory, idx, x, y) {
                    @Override
                    public boolean method_7680(class_1799 stack) {
                        // Prevent inserting the package itself
                        return !class_1799.method_7984(stack, originalStack);
                    }
                });
            }
        }
    }

    private void addPlayerInventorySlots(class_1661 inv) {
        int startX = 8;
        // Starts 14 pixels under the tenth editor row, at 18 + 180 + 14 = 212; the lower row is 58
        // further down at 270.
        int startY = 18 + 10 * 18 + 14;
        // Main inventory (3 rows)
        for (int r = 0; r < 3; r++) {
            for (int c = 0; c < 9; c++) {
                this.method_7621(new class_1735(inv, c + r * 9 + 9, startX + c * 18, startY + r * 18));
            }
        }
        // Hotbar
        for (int i = 0; i < 9; i++) {
            this.method_7621(new class_1735(inv, i, startX + i * 18, startY + 58));
        }
    }

    @Override
    public boolean method_7597(class_1657 player) {
        return true;
    }

    @Override
    public class_1799 method_7601(class_1657 player, int index) {
        class_1735 slot = this.field_7761.get(index);
        if (slot != null && slot.method_7681()) {
            class_1799 originalStack = slot.method_7677();
            // The copy is taken before the transfer, so the caller gets the slot's contents as
            // they were beforehand; a failed transfer returns empty instead.
            class_1799 newStack = originalStack.method_7972();

            if (index < EDITOR_SLOTS) {
                // Move from editor to player inventory (reverse range)
                if (!this.method_7616(originalStack, PLAYER_INV_START, HOTBAR_END, true)) {
                    return class_1799.field_8037;
                }
            } else {
                // Move from player inventory to editor
                if (!this.method_7616(originalStack, 0, EDITOR_SLOTS, false)) {
                    return class_1799.field_8037;
                }
            }

            // A stack that was moved completely leaves the slot set to empty; after a partial move
            // the remainder stays in the slot.
            if (originalStack.method_7960()) {
                slot.method_48931(class_1799.field_8037);
            } else {
                slot.method_7668();
            }

            return newStack;
        }
        return class_1799.field_8037;
    }

    public EditablePackageInventory getInventory() {
        return inventory;
    }

    @Override
    public boolean method_7604(class_1657 player, int id) {
        if (id == BUTTON_MODE) {
            // Cycles ALL, CHOOSE, RANDOM in enum order.
            PackageData.PackageMode[] modes = PackageData.PackageMode.values();
            // ordinal + 1 wraps through the modulo, so the last mode goes back to the first.
            inventory.setMode(modes[(inventory.getMode().ordinal() + 1) % modes.length]);
            return true;
        }
        // Ids of 200 and above lower a weight and the rest raise one: 203 gives delta -1 and slot
        // 3, and 105 gives +1 and slot 5, while 50 gives slot -50 and 299 gives slot 99, and both
        // of those are rejected.
        int delta = id >= BUTTON_WEIGHT_DOWN ? -1 : 1;
        int slot = id - (delta > 0 ? BUTTON_WEIGHT_UP : BUTTON_WEIGHT_DOWN);
        if (slot < 0 || slot >= EDITOR_SLOTS) {
            return false;
        }
        // Only the slot index is checked here; the new weight is getWeight(slot) plus or minus
        // one.
        inventory.setWeight(slot, inventory.getWeight(slot) + delta);
        return true;
    }

    @Override
    public void method_7595(class_1657 player) {
        super.method_7595(player);
        // The save runs only when the world's method_8608 check is false; otherwise closing does
        // just the base handling.
        if (!player.method_37908().method_8608()) {
            class_1799 currentStack = player.method_5998(hand);
            // Checked before saveToNbt changes originalStack: only a held stack with the same item
            // and tag as when the screen opened gets a copy of the edited tag, so a swapped package
            // is left alone.
            boolean samePackage = class_1799.method_31577(currentStack, originalStack);
            inventory.saveToNbt();
            if (samePackage) {
                currentStack.method_7980(originalStack.method_7969().method_10553());
            }
        }
    }
}
