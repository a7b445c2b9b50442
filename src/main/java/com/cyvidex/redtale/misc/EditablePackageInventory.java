/*
 * Holds a package's contents in a 90-slot editable inventory with a weight for each slot, loaded
 * from and written back to the held stack's NBT. The constructor loads the data on creation.
 * Edits, weights and mode changes reach the stack only when saveToNbt is called.
 */
package com.cyvidex.redtale.misc;

import com.cyvidex.redtale.data.PackageData;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1277;
import net.minecraft.class_1799;
import net.minecraft.class_2487;

public class EditablePackageInventory extends class_1277 {
    public static final int SIZE = 90;
    private final class_1799 stackInHand;
    private PackageData.PackageMode mode = PackageData.PackageMode.CHOOSE; // Default mode
    private final int[] weights; // Array to hold weights for each slot

    public EditablePackageInventory(class_1799 stackInHand) {
        super(SIZE);
        this.stackInHand = stackInHand;
        this.weights = new int[SIZE];
        // Initialize all weights to 1
        for (int i = 0; i < SIZE; i++) {
            this.weights[i] = 1;
        }
        // Loading runs after every weight is set to 1, so slots past the loaded item count keep
        // weight 1.
        loadFromNbt();
    }

    private void loadFromNbt() {
        PackageData data = PackageData.fromNbt(stackInHand.method_7969());
        this.mode = data.mode();

        List<PackageData.PackageItem> items = data.items();
        // Entries beyond the 90th are ignored.
        for (int i = 0; i < items.size() && i < SIZE; i++) {
            this.method_5447(i, items.get(i).item().method_7972());
            this.weights[i] = items.get(i).weight();
        }
    }

    public void saveToNbt() {
        List<PackageData.PackageItem> items = new ArrayList<>();
        // Empty slots are skipped, so gaps close up: items in slots 0 and 5 save as two entries
        // and reload into slots 0 and 1.
        for (int i = 0; i < SIZE; i++) {
            class_1799 stack = this.method_5438(i);
            if (!stack.method_7960()) {
                // setWeight stores negative values as given; they are clamped only here, so -3
                // saves as 0.
                int weight = Math.max(0, weights[i]); // Ensure weight is non-negative
                items.add(new PackageData.PackageItem(stack, weight));
            }
        }

        PackageData data = new PackageData(this.mode, items);
        class_2487 nbt = data.toNbt();
        // Replaces the stack's whole NBT with the package compound.
        stackInHand.method_7980(nbt);
    }


    public void setWeight(int slot, int weight) {
        if (slot >= 0 && slot < SIZE) {
            weights[slot] = weight;
        }
    }
    public int getWeight(int slot) {
        // Out-of-range slots report 1, the same value as the default weight.
        return (slot >= 0 && slot < SIZE) ? weights[slot] : 1;
    }

    public PackageData.PackageMode getMode() {
        return mode;
    }

    public void setMode(PackageData.PackageMode mode) {
        this.mode = mode;
    }


}
