/*
 * Builds the container for choosing one item out of a package. The item list arrives as NBT, is
 * filtered down to non-empty stacks, and is shown in whole rows of nine above the player's
 * inventory. The package slots sit on a fixed-size wrapper whose write and remove methods do
 * nothing, and the slots refuse both of their checks, so nothing is moved in or out of them here.
 * The entity id and the real item count are kept so the client screen can tell which filled slot
 * was clicked and report it along with the entity.
 */
package com.cyvidex.redtale.screen;

import com.cyvidex.redtale.init.ModScreenHandlers;

import net.minecraft.class_1263;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_2371;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2540;

public class PackageChooseScreenHandler extends class_1703 {
    private final class_1263 packageInventory;
    public final int rows;
    public final int totalPackageSlots;
    /**
     * Number of stacks that survived filtering; slots at this index and above are empty padding.
     */
    private final int actualItemCount;
    private final int entityId; // Stores the entity ID

    public PackageChooseScreenHandler(int syncId, class_1661 playerInventory, class_2540 buf) {
        super(ModScreenHandlers.PACKAGE_CHOOSE_SCREEN, syncId);

        // 1. Extract entity ID and NBT data
        this.entityId = (buf != null && buf.isReadable()) ? buf.method_10816() : -1;
        // The NBT is read only if bytes remain after the id, so a buffer holding just an id gives
        // no items, and a null or empty buffer also leaves entityId at -1.
        class_2487 nbt = (buf != null && buf.isReadable()) ? buf.method_10798() : null;
        class_2371<class_1799> packageItems = extractItemsFromNbt(nbt);

        // 2. Calculate GUI dimensions
        this.actualItemCount = packageItems.size();
        // An empty package still gets one row; otherwise rows round up, so 10 items give ceil(10 /
        // 9.0) = 2 rows and 18 slots, the last 8 of them empty.
        this.rows = actualItemCount == 0 ? 1 : (int) Math.ceil(actualItemCount / 9.0);
        this.totalPackageSlots = rows * 9;

        // 3. Initialize the inventory
        this.packageInventory = new SimpleInventoryWrapper(packageItems, totalPackageSlots);

        addPackageSlots();
        addPlayerInventorySlots(playerInventory);
    }

    public PackageChooseScreenHandler(int syncId, class_1661 playerInventory, int entityId, class_2487 nbt) {
        super(ModScreenHandlers.PACKAGE_CHOOSE_SCREEN, syncId);
        this.entityId = entityId;
        class_2371<class_1799> packageItems = extractItemsFromNbt(nbt);

        this.actualItemCount = packageItems.size();
        this.rows = actualItemCount == 0 ? 1 : (int) Math.ceil(actualItemCount / 9.0);
        this.totalPackageSlots = rows * 9;

        this.packageInventory = new SimpleInventoryWrapper(packageItems, totalPackageSlots);
        addPackageSlots();
        addPlayerInventorySlots(playerInventory);
    }

    /**
     * Entries without an "item" compound, or that decode to an empty stack, are skipped, so list
     * positions, and the slot indices the screen later sends, follow the filtered order rather
     * than the raw NBT order. A null tag or a missing "items" list yields an empty list.
     */
    private class_2371<class_1799> extractItemsFromNbt(class_2487 nbt) {
        class_2371<class_1799> list = class_2371.method_10211();

        // NBT type 9 = list, 10 = compound
        if (nbt != null && nbt.method_10573("items", 9)) {
            class_2499 itemsList = nbt.method_10554("items", 10);
            for (int i = 0; i < itemsList.size(); i++) {
                class_2487 compound = itemsList.method_10602(i);
                if (compound.method_10573("item", 10)) {
                    class_1799 stack = class_1799.method_7915(compound.method_10562("item"));
                    if (!stack.method_7960()) {
                        list.add(stack);
                    }
                }
            }
        }
        return list;
    }

    // Getter for the entity ID
    public int getEntityId() {
        return entityId;
    }

    // Getter for the actual item count
    public int getActualItemCount() {
        return actualItemCount;
    }

    /**
     * Slots run left to right, then top to bottom, at an 18-pixel pitch; slot 10 is row 1, column
     * 1, drawn at (26, 35).
     */
    private void addPackageSlots() {
        for (int i = 0; i < totalPackageSlots; i++) {
            int row = i / 9;
            int col = i % 9;
            int x = 8 + col * 18;
            int y = 17 + row * 18;
            this.method_7621(new PackageSlot(packageInventory, i, x, y));
        }
    }

    private void addPlayerInventorySlots(class_1661 playerInventory) {
        // Player slots start 14 pixels below the last package row: with 2 rows that is y = 67, the
        // three storage rows sit at 67, 85 and 103, and the last row is 58 below the start at 125.
        int startY = 17 + rows * 18 + 14;

        for (int r = 0; r < 3; r++) {
            for (int c = 0; c < 9; c++) {
                // Indices 9 to 35 fill the three upper rows; indices 0 to 8 fill the separate row
                // below them.
                int index = c + r * 9 + 9;
                int x = 8 + c * 18;
                int y = startY + r * 18;
                this.method_7621(new class_1735(playerInventory, index, x, y));
            }
        }

        for (int i = 0; i < 9; i++) {
            int x = 8 + i * 18;
            int y = startY + 58;
            this.method_7621(new class_1735(playerInventory, i, x, y));
        }
    }

    @Override
    public boolean method_7597(class_1657 player) {
        return true;
    }

    @Override
    public class_1799 method_7601(class_1657 player, int slotIndex) {
        // Returns empty for every index, so a shift-click moves nothing in either direction.
        return class_1799.field_8037;
    }

    /**
     * Fixed-size view padded with empty stacks up to the slot count; reads outside 0 to size - 1
     * return empty, and every method that would change the contents either does nothing or returns
     * empty.
     */
    private static class SimpleInventoryWrapper implements class_1263 {
        private final class_2371<class_1799> items;
        private final int size;

        public SimpleInventoryWrapper(class_2371<class_1799> source, int size) {
            this.size = size;
            this.items = class_2371.method_10213(size, class_1799.field_8037);
            // Copy items from source to items
            for (int i = 0; i < Math.min(source.size(), size); i++) {
                items.set(i, source.get(i));
            }
        }

        @Override
        public int method_5439() {
            return size;
        }

        @Override
        public boolean method_5442() {
            return items.stream().allMatch(class_1799::method_7960);
        }

        @Override
        public class_1799 method_5438(int slot) {
            return slot >= 0 && slot < size ? items.get(slot) : class_1799.field_8037;
        }

        @Override
        public class_1799 method_5434(int slot, int amount) {
            return class_1799.field_8037;
        }

        @Override
        public class_1799 method_5441(int slot) {
            return class_1799.field_8037;
        }

        @Override
        public void method_5447(int slot, class_1799 stack) {
            // No-op
        }

        @Override
        public void method_5431() {
            // No-op
        }

        @Override
        public boolean method_5443(class_1657 player) {
            return true;
        }

        @Override
        public void method_5448() {
            // No-op
        }
    }

    /**
     * Both overridden checks return false, so these slots take no stack and give nothing to a
     * player; choosing happens through the screen's click handler instead.
     */
    private static class PackageSlot extends class_1735 {
        public PackageSlot(class_1263 inventory, int index, int x, int y) {
            super(inventory, index, x, y);
        }

        @Override
        public boolean method_7674(class_1657 playerEntity) {
            return false;
        }

        @Override
        public boolean method_7680(class_1799 stack) {
            return false;
        }
    }
}
