/*
 * Runs end-to-end scenarios by starting the game as a separate Java process with Fabric's Knot
 * launcher, feeding it a line-based script on standard input and reading back what it writes to
 * out.txt and err.txt. Each test builds a script, game() runs it with the JUnit temporary
 * directory as the game directory, and block, suggestions and seq cut and match that output.
 * Output is matched as fragments in order rather than as whole text, so unrelated lines between
 * fragments do not fail a test. The directory is new for each test, so every run starts without a
 * config file.
 */
package com.cyvidex.redtale;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.Gson;
import java.io.OutputStream;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.TimeUnit;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;
import org.junit.jupiter.api.io.TempDir;

class GameTest {
    /**
     * Shared setup for allPackage: the shift-clicks on 118 to 120 move the apples, stone and bread
     * from hotbar slots 1 to 3 into the editor, "scroll 1 down" lowers the stone's weight from 1
     * to 0, and one press of button 0 turns the mode from RANDOM to ALL.
     */
    private static final String ALL = "player alice op\ngamemode creative\ngive redtale:normal_package 3\ngive minecraft:apple 5\n"
            + "give minecraft:stone 3\ngive minecraft:bread\nuse\nclick 118 shift\nclick 119 shift\n"
            + "click 120 shift\nscroll 1 down\nbutton 0\nclose\ngamemode survival\n";
    /**
     * JUnit creates a fresh directory for each test method; out.txt, err.txt and
     * config/redtale/bound_items.json all live in it.
     */
    @TempDir Path dir;

    @Test
    void start() throws Throwable {
        String out = game("player alice op\n/redtale list\n");
        // The registration lines must appear in this order, though other output may come between
        // them.
        seq(out, "[registered] items: redtale:normal_package, redtale:rare_package, redtale:legendary_package\n",
                "[registered] entity types: redtale:gacha_package_entity\n",
                "[registered] screen handlers: redtale:package_edit, redtale:package_choose\n",
                "[registered] packet receivers: redtale:close_choose_package, redtale:select_item\n",
                "[registered] entity renderers: redtale:gacha_package_entity\n",
                "[registered] screens: redtale:package_edit, redtale:package_choose\n");
        String err = Files.readString(dir.resolve("err.txt"), UTF_8);
        // Each mixin named here must be reported on standard error, and in this order.
        for (String m : List.of("ItemEntityMixin", "SlotMixin", "ItemStackMixin", "RedtaleMixin")) seq(err, "Mixing " + m + " from redtale.mixins.json");
        // With no config file at launch, the mod writes the two default bound items.
        assertEquals(Set.of("minecraft:diamond", "minecraft:netherite_ingot"), bound());
        String list = block(out, "/redtale list");
        assertTrue(list.contains("minecraft:diamond") && list.contains("minecraft:netherite_ingot"), list);
    }

    @Test
    void commands() throws Throwable {
        // "/redtale add hand" adds the bread just given, and the later "/redtale remove hand"
        // removes it again.
        String out = game("player alice op\n/redtale add minecraft:apple\ngive minecraft:bread\n/redtale add hand\n"
                + "/redtale remove minecraft:diamond\nsuggest /redtale add minecraft:d\nsuggest /redtale remove \n"
                + "/redtale remove hand\n");
        seq(out, "[feedback] §a已添加 §eminecraft:apple", "已添加 §eminecraft:bread", "移除 §eminecraft:diamond", "移除 §eminecraft:bread");
        // containsAll rather than equality, so other ids starting with minecraft:d may also be
        // suggested.
        assertTrue(suggestions(out, "suggest /redtale add minecraft:d").containsAll(Set.of("minecraft:diamond", "hand")));
        // At this point diamond has been removed and bread not yet, so the remove suggestions are
        // "hand" plus exactly the three ids still bound.
        assertEquals(Set.of("minecraft:apple", "minecraft:bread", "minecraft:netherite_ingot", "hand"),
                suggestions(out, "suggest /redtale remove "));
        // The file keeps only what survives the script: apple added, diamond and bread removed.
        assertEquals(Set.of("minecraft:apple", "minecraft:netherite_ingot"), bound());
    }

    @Test
    void commandErrors() throws Throwable {
        // The midway step overwrites the config with JSON that lacks its closing bracket, after
        // the game has begun echoing commands; the reload that follows reports an empty list.
        String out = game("player alice op\n/redtale add stone\n/redtale add hand\n/redtale remove minecraft:coal\n/redtale list\n",
                () -> Files.writeString(dir.resolve("config/redtale/bound_items.json"), "[\"minecraft:apple\""),
                "/redtale reload\nplayer bob\n/redtale list\nsuggest /redtale remove \n");
        // "stone" has no namespace and is refused as a bad id, and the hand is empty at that
        // point. Bob joins without op, so the /redtale command is unknown to him and remove
        // suggests nothing.
        seq(out, "> /redtale add stone\n[feedback] §c物品ID格式错误", "> /redtale add hand\n[feedback] §c手上没有物品",
                "> /redtale remove minecraft:coal\n[feedback] §c物品 minecraft:coal 不在",
                "minecraft:diamond", "> /redtale reload\n[feedback] §a成功重新加载绑定物品配置！当前绑定物品: []\n",
                "> /redtale list\n[error] Unknown command: redtale", "> suggest /redtale remove \n[suggest] \n");
    }

    @Test
    void boundItems() throws Throwable {
        // Alice is not an op here, so her own pickup is what binds the diamond.
        String out = game("player alice\ngive minecraft:diamond\ngive minecraft:apple\ntoss\ntouch\ntooltip\ntoss\n"
                + "player bob\ntouch\nentities\nplayer carol op\ntouch\nplayer alice\nselect 1\ntoss\nplayer bob\n"
                + "touch\nplayer alice\ngamemode creative\ngive minecraft:diamond\ngive redtale:normal_package\n"
                + "use\nclick 117 shift\nclose\ntoss\nplayer bob\ngamemode creative\ntouch\nselect 1\nuse\n"
                + "click 0\nclose\n");
        String notOwner = "[action bar] bob sees: You are not the owner of this item\n";
        // Picking up a diamond stamps the picker as BoundOwnerName. Bob is refused with an
        // action-bar message and the item stays on the ground, while carol, an op, can still take
        // it. The unbound apple passes to bob freely. A bound diamond put into a package keeps its
        // owner tag, so bob is refused again when he clicks it in the package screen.
        seq(out, "> touch\n[pickup] alice picked up 1 minecraft:diamond {BoundOwnerName:\"alice\"}\n", "  Owner: alice\n> toss",
                "> player bob\n", "> touch\n" + notOwner + "> entities\n", "minecraft:item (0.0, 64.0, 0.0) {Item:{id:\"minecraft:diamond\"",
                "> touch\n[pickup] carol picked up 1 minecraft:diamond {BoundOwnerName:\"alice\"}\n",
                "> touch\n[pickup] bob picked up 1 minecraft:apple\n", "slot 0: 1 minecraft:diamond {BoundOwnerName:\"alice\"}\n",
                "> click 0\n" + notOwner + "> close\n");
    }

    @Test
    void allPackage() throws Throwable {
        // Tick counts add up: the entity's ages are 1, 14, 40, 54, 55, 57, 58, 60 and 61. Sounds
        // play at 1, 14 and 40, the first entry comes at 55, and then one entry every three ticks.
        String out = game(ALL + "tooltip\nuseon 0 63 0 north\nuseon 0 63 0\n"
                + "tick 1\ntick 13\ntick 26\ntick 14\ntick 1\ntick 2\ntick 1\ntick 2\ntick 1\ninv\n");
        assertEquals("  Normal Package\n  Mode: All\n", block(out, "tooltip"));
        // Using the package on the north face of the block produces no output at all.
        assertEquals("", block(out, "useon 0 63 0 north"));
        seq(out, "> useon 0 63 0\n[spawn] #", " redtale:gacha_package_entity (0.5, 64.0, 0.5)",
                "> tick 1\n[sound] entity.player.attack.nodamage at (0.5, 64.0, 0.5)", "> tick 13\n[sound] entity.player.attack.nodamage",
                "> tick 26\n[sound] block.shulker_box.open", "> tick 14\n> tick 1\n[spawn] #", " minecraft:firework_rocket",
                "[receive] alice received 5 minecraft:apple\n", "> tick 2\n> tick 1\n> tick 2\n> tick 1\n[receive] alice received 1 minecraft:bread\n",
                "[removed] Gacha Package", "> inv\n  0*: 2 redtale:normal_package");
        // The stone has weight 0 and is never handed out; its turn at age 58 passes without output
        // before the bread arrives at 61.
        assertFalse(out.substring(out.indexOf("> useon 0 63 0\n")).contains("received 3 minecraft:stone"));
    }

    @Test
    void choosePackage() throws Throwable {
        String script = "player alice op\ngamemode creative\ngive redtale:legendary_package 4\n";
        for (String item : "apple bread coal diamond dirt emerald feather gold_ingot iron_ingot stick stone".split(" ")) {
            script += "give minecraft:" + item + "\n";
        }
        script += "use\n";
        // 118 to 125 are hotbar slots 1 to 8, and 90 to 92 are the first three main-inventory
        // slots. Shift-clicks fill the editor in click order, so the stick ends up at index 9 and
        // the stone at 10.
        for (int slot : new int[] {118, 119, 120, 121, 122, 123, 124, 125, 90, 91, 92}) {
            script += "click " + slot + " shift\n";
        }
        // Two presses of button 0 go RANDOM, ALL, CHOOSE. Click 15 hits an empty slot of the
        // two-row choose screen and does nothing; click 9 picks the stick. Closing the second
        // choose screen without a pick leaves the count at 3, so the package comes back. For the
        // third, teleporting 30 blocks away removes the entity within two ticks.
        String out = game(script + "button 0\nbutton 0\nclose\ngamemode survival\nuseon 0 63 0\nclick 15\nclick 9\ntick 60\ninv\n"
                + "useon 0 63 0\nclose\ntick 1\ninv\nuseon 0 63 0\ntp 30 64 0\ntick 2\n");
        seq(out, "[screen] opened Choose an Item\n  slot 0: 1 minecraft:apple\n", "  slot 10: 1 minecraft:stone\n> click 15\n> click 9\n"
                + "[screen] closed Choose an Item\n> tick 60\n", "[receive] alice received 1 minecraft:stick\n",
                "> inv\n  0*: 3 redtale:legendary_package {", "}\n  1: 1 minecraft:stick\n> useon 0 63 0\n[spawn]", "[screen] opened Choose",
                "> close\n[screen] closed Choose an Item\n> tick 1\n[removed] Gacha Package", "> inv\n  0*: 3 redtale:legendary_package",
                "> tp 30 64 0\n> tick 2\n[removed] Gacha Package");
    }

    @Test
    void editor() throws Throwable {
        String out = game("player alice op\ngamemode creative\ngive redtale:rare_package 2\ngive minecraft:apple 5\n"
                + "give minecraft:stone 3\ngive minecraft:bread\nuse\nclick 118 shift\nclick 119 shift\n"
                + "click 120\nclick 5\nclick 117 shift\nclick 117\nclick 6\nclick 117\nbutton 0\nbutton 0\n"
                + "scroll 0 up\nscroll 0 up\nscroll 0 up\nclose\ninv\nuse\nclose\ngamemode survival\nuse\n");
        // A plain click on 120 lifts the bread and click 5 drops it into editor slot 5. Neither
        // shift-clicking nor placing the rare packages moves them into the editor: the cursor
        // still holds 2 after click 6.
        seq(out, "> use\n[screen] opened Edit Package\n", "> click 120\n[cursor] 1 minecraft:bread\n> click 5\n> click 117 shift\n"
                + "> click 117\n[cursor] 2 redtale:rare_package\n> click 6\n[cursor] 2 redtale:rare_package\n",
                "> button 0\n[button] now All\n> button 0\n[button] now Choose\n");
        // Three scrolls up raise the apple's weight from 1 to 4. Saving compacts the slots, so the
        // bread from slot 5 is stored third.
        assertEquals("  0*: 2 redtale:rare_package {mode:\"CHOOSE\",items:[{item:{id:\"minecraft:apple\",Count:5b},weight:4},"
                + "{item:{id:\"minecraft:stone\",Count:3b},weight:1},{item:{id:\"minecraft:bread\",Count:1b},weight:1}]}\n", block(out, "inv"));
        seq(out, "> inv\n", "> use\n[screen] opened Edit Package\n  slot 0: 5 minecraft:apple\n  slot 1: 3 minecraft:stone\n"
                + "  slot 2: 1 minecraft:bread\n");
        // In survival, using the CHOOSE package in the air writes nothing, so the output ends with
        // the echoed command.
        assertTrue(out.endsWith("> gamemode survival\n> use\n"));
    }

    @Test
    void rendering() throws Throwable {
        String out = game("player alice op\ngamemode creative\ngive redtale:rare_package\ngive redtale:legendary_package\n"
                + "give minecraft:apple\nuse\nclick 119 shift\nbutton 0\nbutton 0\nclose\ngamemode survival\nuseon 0 63 0\nlook\n"
                + "click 0\ntick 2\nlook\nselect 1\nlook\n");
        // Only the first "look" block is checked here: the rare package entity idles in a loop at
        // scale 0.6.
        seq(block(out, "look"), "texture redtale:textures/entity/rare_package.png", "[controller: idle (loop)], scale 0.6");
        // After the pick and two ticks, the same entity shows the open animation; then the held
        // legendary package renders with its own texture.
        seq(out, "> tick 2\n", "> look\n[render] Gacha Package", "[controller: open], scale 0.6\n> select 1\n", "Legendary Package in hand: model redtale:geo/package_item.geo.json, texture redtale:textures/item/legendary_package.png");
        assertFalse(out.contains("(missing)"));
    }

    @Test
    void tabs() throws Throwable {
        assertTrue(game("player alice\ntabs\n").contains("[tab] Redtale: redtale:normal_package, redtale:rare_package, redtale:legendary_package\n"));
    }

    /**
     * Runs the whole script without a pause in the middle.
     */
    private String game(String script) throws Throwable {
        return game(script, null, "");
    }

    /**
     * Launches a fresh game JVM with the test's class path, sends the script, and optionally
     * pauses once the game is running to change files before sending rest. It returns everything
     * written to standard output.
     */
    private String game(String script, Executable midway, String rest) throws Throwable {
        Path out = dir.resolve("out.txt");
        // Surefire's class path property is preferred when present, with java.class.path as the
        // fallback, so the child JVM sees the mod and the harness.
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Dfile.encoding=UTF-8",
                "-Dfabric.gameDir=" + dir, "-cp", System.getProperty("surefire.test.class.path", System.getProperty("java.class.path")),
                "net.fabricmc.loader.impl.Knot").redirectOutput(out.toFile()).redirectError(dir.resolve("err.txt").toFile()).start();
        // Closing the process's standard input at the end of this block ends the script; the game
        // is expected to exit by itself after that.
        try (OutputStream in = p.getOutputStream()) {
            in.write(script.getBytes(UTF_8));
            in.flush();
            if (midway != null) {
                // Polls every 50 ms until the output holds an echoed command line, which shows the
                // game is reading input, and gives up after 60 seconds or if the process dies.
                for (long end = System.nanoTime() + 60_000_000_000L; !new String(Files.readAllBytes(out), UTF_8).contains("\n> "); Thread.sleep(50)) {
                    assertTrue(System.nanoTime() < end && p.isAlive(), "no start");
                }
                midway.execute();
                in.write(rest.getBytes(UTF_8));
            }
        }
        boolean done = p.waitFor(60, TimeUnit.SECONDS);
        // destroyForcibly runs even after a clean exit, so no game process outlives the test; the
        // timeout assertion comes only after that.
        p.destroyForcibly();
        assertTrue(done, "timed out");
        return new String(Files.readAllBytes(out), UTF_8);
    }

    private Set<String> bound() throws Exception {
        // Reads the config file as a JSON string array. Set.of throws if the file lists the same
        // id twice.
        return Set.of(new Gson().fromJson(Files.readString(dir.resolve("config/redtale/bound_items.json")), String[].class));
    }

    /**
     * Returns the output printed in response to the first echoed "> line", up to the next echoed
     * command, or "" when the next command follows at once.
     */
    private static String block(String out, String line) {
        int i = out.indexOf("> " + line + "\n");
        assertTrue(i >= 0, "no line '" + line + "' in\n" + out);
        // Skips "> ", the line itself and its newline: 2 + length + 1 characters.
        String rest = out.substring(i + line.length() + 3);
        // For "> tooltip\n  Normal Package\n  Mode: All\n> useon…" this gives "  Normal Package\n
        // Mode: All\n", restoring the newline that split consumed. For the last command, the rest
        // of the output is returned as it is.
        return rest.startsWith("> ") ? "" : rest.split("\n> ", 2)[0] + (rest.contains("\n> ") ? "\n" : "");
    }

    private static Set<String> suggestions(String out, String line) {
        // Drops the "[suggest]" prefix and splits on spaces; an empty response gives a set holding
        // only "".
        return Set.of(block(out, line).strip().replaceFirst("^\\[suggest] ?", "").split(" "));
    }

    /**
     * Each part must occur after the end of the previous match, which checks order without
     * requiring the parts to be adjacent.
     */
    private static void seq(String out, String... parts) {
        int at = 0;
        for (String part : parts) {
            int i = out.indexOf(part, at);
            assertTrue(i >= 0, "missing '" + part + "' in\n" + out);
            at = i + part.length();
        }
    }
}
