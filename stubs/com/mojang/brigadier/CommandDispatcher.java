// Stand-in for Brigadier's CommandDispatcher: parses a typed line against the registered command
// trees and runs the command of the node it ends on.
package com.mojang.brigadier;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class CommandDispatcher<S> {
    /** A "double quoted" phrase or a run of characters up to the next space. */
    private static final Pattern WORD = Pattern.compile("\"[^\"]*\"|[^ ]+");

    private final List<ArgumentBuilder<S, ?>> roots = new ArrayList<>();

    public void register(LiteralArgumentBuilder<S> command) {
        roots.add(command);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new HashMap<>();
        List<ArgumentBuilder<S, ?>> candidates = roots;
        ArgumentBuilder<S, ?> node = null;
        Matcher words = WORD.matcher(input);
        while (words.find()) {
            node = match(candidates, words.group(), source, arguments);
            candidates = node.getArguments();
        }
        if (node == null || node.getCommand() == null) {
            throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        }
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }

    /**
     * The first child that the source may use and that takes the word. When only arguments that
     * failed to parse it were left, the last of their errors is thrown.
     */
    private ArgumentBuilder<S, ?> match(List<ArgumentBuilder<S, ?>> candidates, String word, S source,
            Map<String, Object> arguments) throws CommandSyntaxException {
        CommandSyntaxException invalid = new CommandSyntaxException("Unknown or incomplete command at " + word);
        for (ArgumentBuilder<S, ?> candidate : candidates) {
            if (!candidate.getRequirement().test(source)) {
                continue;
            }
            if (candidate instanceof LiteralArgumentBuilder<?> literal && literal.getLiteral().equals(word)) {
                return candidate;
            }
            if (candidate instanceof RequiredArgumentBuilder<?, ?> argument) {
                try {
                    arguments.put(argument.getName(), argument.getType().parse(word));
                    return candidate;
                } catch (CommandSyntaxException exception) {
                    invalid = exception;
                }
            }
        }
        throw invalid;
    }
}
