// Stand-in for Brigadier's CommandDispatcher: holds the command tree, parses, runs and completes input.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

public class CommandDispatcher<S> {
    private final LiteralArgumentBuilder<S> root = LiteralArgumentBuilder.literal("");

    /**
     * Returns the builder passed in; Brigadier's register builds the node, adds it to the root and
     * returns that LiteralCommandNode.
     */
    public LiteralArgumentBuilder<S> register(LiteralArgumentBuilder<S> command) {
        root.then(command);
        return command;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        ParseResults<S> parse = parse(input, source);
        if (parse.error != null) {
            throw parse.error;
        }
        if (parse.node.getCommand() == null) {
            throw new CommandSyntaxException(() -> "Incomplete command", input, input.length());
        }
        return parse.node.getCommand().run(parse.context);
    }

    public ParseResults<S> parse(String input, S source) {
        Map<String, Object> arguments = new HashMap<>();
        CommandContext<S> context = new CommandContext<>(source, arguments);
        StringReader reader = new StringReader(input);
        ArgumentBuilder<S, ?> node = root;
        while (true) {
            int start = reader.getCursor();
            try {
                ArgumentBuilder<S, ?> child = matchChild(node, reader, arguments, source);
                if (!reader.canRead()) {
                    return new ParseResults<>(context, input, child, node, start, null);
                }
                reader.setCursor(reader.getCursor() + 1);
                node = child;
            } catch (CommandSyntaxException e) {
                return new ParseResults<>(context, input, node, node, start, e);
            }
        }
    }

    public CompletableFuture<Suggestions> getCompletionSuggestions(ParseResults<S> parse) {
        SuggestionsBuilder builder = new SuggestionsBuilder(parse.input, parse.start);
        for (ArgumentBuilder<S, ?> child : parse.parent.getArguments()) {
            if (child.getRequirement().test(parse.context.getSource())) {
                child.listSuggestions(parse.context, builder);
            }
        }
        return builder.buildFuture();
    }

    private ArgumentBuilder<S, ?> matchChild(ArgumentBuilder<S, ?> node, StringReader reader,
            Map<String, Object> arguments, S source) throws CommandSyntaxException {
        String input = reader.getString();
        int start = reader.getCursor();
        CommandSyntaxException error = null;
        // Takes the first child that parses and is followed by a space or the end of input;
        // Brigadier instead tries every child that may match and keeps the best parse.
        for (ArgumentBuilder<S, ?> child : node.getArguments()) {
            reader.setCursor(start);
            try {
                if (!child.getRequirement().test(source) || !child.parse(reader, arguments)) {
                    continue;
                }
                if (!reader.canRead() || reader.peek() == ' ') {
                    return child;
                }
                error = new CommandSyntaxException(() -> "Unexpected text after argument", input, reader.getCursor());
            } catch (CommandSyntaxException e) {
                error = e;
            }
        }
        if (error != null) {
            throw error;
        }
        int end = input.indexOf(' ', start);
        String message = node.getArguments().isEmpty() ? "Unexpected text after command" : "Unknown command";
        throw new CommandSyntaxException(() -> message, input, end < 0 ? input.length() : end);
    }
}
