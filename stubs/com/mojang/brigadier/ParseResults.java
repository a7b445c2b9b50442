// Stand-in for Brigadier's ParseResults: what CommandDispatcher.parse found, for execution or completion.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/**
 * Unlike Brigadier's, this keeps builder nodes and a single error, and offers no getters.
 */
public class ParseResults<S> {
    final CommandContext<S> context;
    final String input;
    final ArgumentBuilder<S, ?> node;
    final ArgumentBuilder<S, ?> parent;
    final int start;
    final CommandSyntaxException error;

    ParseResults(CommandContext<S> context, String input, ArgumentBuilder<S, ?> node, ArgumentBuilder<S, ?> parent,
            int start, CommandSyntaxException error) {
        this.context = context;
        this.input = input;
        this.node = node;
        this.parent = parent;
        this.start = start;
        this.error = error;
    }
}
