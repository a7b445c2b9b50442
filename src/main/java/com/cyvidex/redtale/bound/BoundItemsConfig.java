/*
 * Keeps a set of item id strings in a JSON file under the config directory and answers whether a
 * stack's item is in that set. load creates the directory and a default file when missing, then
 * replaces the in-memory set with the file's contents. addBoundItem and removeBoundItem change the
 * set and rewrite the whole file. The set is static state shared by all callers and is empty until
 * load runs, so isBoundItem returns false before that.
 */
package com.cyvidex.redtale.bound;

import com.cyvidex.redtale.Redtale;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1799;
import net.minecraft.class_7923;

public class BoundItemsConfig {

    private static final Path CONFIG_DIR = FabricLoader.getInstance().getConfigDir().resolve("redtale");
    private static final File CONFIG_FILE = CONFIG_DIR.resolve("bound_items.json").toFile();
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Gson needs this token to read the JSON array as Set<String>, because generic types are
     * erased at runtime.
     */
    private static final Type TYPE = new TypeToken<Set<String>>(){}.getType();

    private static Set<String> boundItems = new HashSet<>();

    public static void load() {
        try {
            if (!Files.exists(CONFIG_DIR)) {
                Files.createDirectories(CONFIG_DIR);
            }
            if (!CONFIG_FILE.exists()) {
                // 生成默认配置
                saveDefault();
            }
            try (FileReader reader = new FileReader(CONFIG_FILE)) {
                boundItems = GSON.fromJson(reader, TYPE);
                // Gson returns null for an empty file, and this keeps later contains calls from
                // failing.
                if (boundItems == null) boundItems = new HashSet<>();
            }
            Redtale.LOGGER.info("Loaded {} bound item identifiers", boundItems.size());
        } catch (Exception e) {
            Redtale.LOGGER.error("Failed to load bound items config", e);
            boundItems = new HashSet<>();
        }
    }

    private static void saveDefault() {
        Set<String> defaults = new HashSet<>();
        defaults.add("minecraft:diamond");
        defaults.add("minecraft:netherite_ingot");

        // 立即保存它
        try (FileWriter writer = new FileWriter(CONFIG_FILE)) {
            GSON.toJson(defaults, writer);
        } catch (IOException e) {
            Redtale.LOGGER.error("Failed to save default bound items config", e);
        }
    }

    public static void save() {
        try (FileWriter writer = new FileWriter(CONFIG_FILE)) {
            GSON.toJson(boundItems, writer);
        } catch (IOException e) {
            Redtale.LOGGER.error("Failed to save bound items config", e);
        }
    }

    public static boolean isBoundItem(class_1799 stack) {
        if (stack.method_7960()) return false;
        // Entries must match this string exactly, in the same form as the defaults such as
        // "minecraft:diamond".
        String id = class_7923.field_41178.method_10221(stack.method_7909()).toString();
        return boundItems.contains(id);
    }

    // 方便扩展的方法
    public static Set<String> getBoundItems() {
        return new HashSet<>(boundItems);
    } // 返回副本

    public static void addBoundItem(String itemId) {
        boundItems.add(itemId);
        save();
    }

    public static void removeBoundItem(String itemId) {
        boundItems.remove(itemId);
        save();
    }
}
