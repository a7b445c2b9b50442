// Stand-in for Brigadier's StringReader: a cursor over a command string, used by argument types.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class StringReader {
    private final String string;
    private int cursor;

    public StringReader(String string) {
        this.string = string;
    }

    public String getString() {
        return string;
    }

    public int getCursor() {
        return cursor;
    }

    public void setCursor(int cursor) {
        this.cursor = cursor;
    }

    public boolean canRead() {
        return cursor < string.length();
    }

    public char peek() {
        return string.charAt(cursor);
    }

    public String getRemaining() {
        return string.substring(cursor);
    }

    public String readString() throws CommandSyntaxException {
        int start = cursor;
        if (canRead() && (peek() == '"' || peek() == '\'')) {
            char quote = string.charAt(cursor++);
            StringBuilder result = new StringBuilder();
            while (canRead()) {
                char c = string.charAt(cursor++);
                if (c == quote) {
                    return result.toString();
                }
                // Any character after a backslash is taken as is, where Brigadier throws unless it
                // is the quote or a backslash.
                result.append(c == '\\' && canRead() ? string.charAt(cursor++) : c);
            }
            throw new CommandSyntaxException(() -> "Unclosed quoted string", string, cursor);
        }
        while (canRead() && (Character.isLetterOrDigit(peek()) && peek() < 128 || "_-.+".indexOf(peek()) >= 0)) {
            cursor++;
        }
        // Brigadier's readString returns an empty string here instead of throwing.
        if (cursor == start) {
            throw new CommandSyntaxException(() -> "Expected a string", string, cursor);
        }
        return string.substring(start, cursor);
    }
}
