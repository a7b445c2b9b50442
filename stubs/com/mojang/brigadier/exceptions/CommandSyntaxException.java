// Stand-in for Brigadier's CommandSyntaxException: a command that failed to parse or run, with where it failed.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.Message;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(Message message, String input, int cursor) {
        super(input == null ? message.getString()
                : message.getString() + ": " + input.substring(0, Math.min(cursor, input.length())) + "<--[HERE]");
    }
}
