// Stand-in for Brigadier's StringArgumentType: one plain word or a "double quoted" phrase.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public final class StringArgumentType {
    private StringArgumentType() {
    }

    public static ArgumentType<String> string() {
        return word -> {
            // Only double quotes and no backslash escapes; Brigadier also accepts single quotes
            // and escapes.
            if (word.length() > 1 && word.startsWith("\"") && word.endsWith("\"")) {
                return word.substring(1, word.length() - 1);
            }
            if (!word.matches("[0-9A-Za-z_.+-]+")) {
                throw new CommandSyntaxException("Expected a plain word or a \"quoted phrase\", found " + word);
            }
            return word;
        };
    }

    public static String getString(CommandContext<?> context, String name) {
        return context.getArgument(name, String.class);
    }
}
