// Stand-in for Minecraft's MutableText (class_5250): text with siblings and a style; keys are translated through
// the mods' assets/<mod id>/lang/en_us.json files.
package net.minecraft;

import com.google.gson.Gson;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.List;
import java.util.Map;

public class class_5250 implements class_2561 {
    private static Map<String, String> language;
    private final String literal;
    private final String key;
    private final Object[] args;
    private final List<class_2561> siblings = new ArrayList<>();
    private class_2583 style = class_2583.field_24360;

    class_5250(String literal, String key, Object[] args) {
        this.literal = literal;
        this.key = key;
        this.args = args;
    }

    public class_5250 method_27693(String text) {
        return method_10852(class_2561.method_43470(text));
    }

    public class_5250 method_10852(class_2561 text) {
        siblings.add(text);
        return this;
    }

    public class_5250 method_10862(class_2583 style) {
        this.style = style;
        return this;
    }

    public class_5250 method_27692(class_124 formatting) {
        return method_10862(style.method_10977(formatting));
    }

    @Override
    public class_2583 method_10866() {
        return style;
    }

    @Override
    public class_5250 method_27661() {
        class_5250 copy = new class_5250(literal, key, args);
        copy.siblings.addAll(siblings);
        copy.style = style;
        return copy;
    }

    @Override
    public String getString() {
        StringBuilder out = new StringBuilder(literal != null ? literal : translate());
        siblings.forEach(s -> out.append(s.getString()));
        return out.toString();
    }

    private String translate() {
        String format = language().getOrDefault(key, key);
        Object[] values = Arrays.stream(args).map(a -> a instanceof class_2561 t ? t.getString() : String.valueOf(a)).toArray();
        try {
            // Java's formatter accepts more than Minecraft, which reads only %s forms and %% and
            // treats any other pattern as a bad format.
            return String.format(format, values);
        } catch (IllegalFormatException e) {
            return format;
        }
    }

    @SuppressWarnings("unchecked")
    private static synchronized Map<String, String> language() {
        if (language == null) {
            language = new HashMap<>();
            ClassLoader loader = Thread.currentThread().getContextClassLoader();
            Gson gson = new Gson();
            try {
                for (URL mod : java.util.Collections.list(loader.getResources("fabric.mod.json"))) {
                    String id;
                    try (Reader r = new InputStreamReader(mod.openStream(), StandardCharsets.UTF_8)) {
                        id = (String) gson.fromJson(r, Map.class).get("id");
                    }
                    // Only the en_us file of each mod with a fabric.mod.json is read, and only
                    // once, where Minecraft loads the chosen language from its resource packs and
                    // reloads it on change.
                    URL lang = loader.getResource("assets/" + id + "/lang/en_us.json");
                    if (lang == null) continue;
                    try (Reader r = new InputStreamReader(lang.openStream(), StandardCharsets.UTF_8)) {
                        language.putAll(gson.fromJson(r, Map.class));
                    }
                }
            } catch (Exception e) {
                throw new IllegalStateException("Cannot read the language files", e);
            }
        }
        return language;
    }
}
