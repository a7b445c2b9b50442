/*
 * Unit tests for BoundItemsConfig and BoundItemHandler that use the real config file under
 * Fabric's config directory. load writes or deletes that file and then reloads the config, so each
 * case sets up the file first and then checks the loaded set or the ownership rules.
 */
package com.cyvidex.redtale.bound;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.authlib.GameProfile;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;
import java.util.UUID;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.*;
import org.junit.jupiter.api.Test;

class BoundItemsTest {
    static final Path FILE = FabricLoader.getInstance().getConfigDir().resolve("redtale/bound_items.json");
    /**
     * Reading this static field makes the JVM initialize class_1802 when this test class is
     * initialized, before stack() looks ids up in class_7923.field_41178.
     */
    static final Object ITEMS = class_1802.field_8162;

    static class_1657 player(String name) {
        return new class_1657(new class_1937(false), new GameProfile(UUID.randomUUID(), name));
    }

    static class_1799 stack(String id) {
        return new class_1799(class_7923.field_41178.method_10223(new class_2960("minecraft", id)));
    }

    /**
     * null deletes the file, so BoundItemsConfig.load sees a first start and writes the defaults.
     */
    static void load(String content) throws Exception {
        if (content == null) Files.deleteIfExists(FILE);
        else Files.writeString(FILE, content);
        BoundItemsConfig.load();
    }

    @Test
    void loadWritesDefaultsOrFallsBackToEmpty() throws Exception {
        try {
            load(null);
            assertEquals(Set.of("minecraft:diamond", "minecraft:netherite_ingot"), BoundItemsConfig.getBoundItems());
            assertTrue(Files.readString(FILE).contains("minecraft:netherite_ingot"));
            // The same goes for a truncated array and for an empty file: both load as an empty set
            // rather than keeping the previous list.
            load("[\"minecraft:stick\"");
            assertEquals(Set.of(), BoundItemsConfig.getBoundItems());
            load("[\"minecraft:stick\"]");
            assertEquals(Set.of("minecraft:stick"), BoundItemsConfig.getBoundItems());
            load("");
            assertEquals(Set.of(), BoundItemsConfig.getBoundItems());
        } finally {
            Files.deleteIfExists(FILE);
        }
    }

    @Test
    void bindingOwnershipAndDisplayName() throws Exception {
        // This resets the list to the defaults, diamond and netherite ingot; the file is then
        // removed so no state is left for other tests.
        load(null);
        Files.deleteIfExists(FILE);
        class_1657 alice = player("alice"), bob = player("bob"), op = player("op");
        op.permissionLevel = 4;
        class_1799 diamond = stack("diamond"), stick = stack("stick");
        // The plain name is taken before any binding, so the suffix can be checked against it
        // later.
        String name = diamond.method_7964().getString();

        // An unbound stack has no owner, so any player counts as its owner and its name is
        // unchanged.
        assertTrue(BoundItemHandler.isOwner(diamond, bob));
        assertEquals(name, BoundItemHandler.getDisplayName(diamond).getString());
        // Stick is not on the bound list, so binding it leaves no owner.
        BoundItemHandler.bindToPlayer(stick, alice);
        assertFalse(BoundItemHandler.hasOwner(stick));
        BoundItemHandler.bindToPlayer(diamond, alice);
        // A second bind does not replace the first owner.
        BoundItemHandler.bindToPlayer(diamond, bob);
        assertEquals("alice", BoundItemHandler.getOwnerName(diamond));
        assertTrue(BoundItemHandler.isOwner(diamond, alice));
        assertFalse(BoundItemHandler.isOwner(diamond, bob));
        // Permission level 4 makes op count as an owner of alice's diamond.
        assertTrue(BoundItemHandler.isOwner(diamond, op));
        assertEquals(name + " §7(属于 alice§7)", BoundItemHandler.getDisplayName(diamond).getString());
    }
}
