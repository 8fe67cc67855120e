// Stand-in for brigadier's command dispatcher: literal trees only.
package com.mojang.brigadier;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;

public class CommandDispatcher<S> {

    private final LiteralArgumentBuilder<S> root = new LiteralArgumentBuilder<>("");

    /**
     * Returns the builder rather than a built node, and a literal already present is replaced
     * whole, where brigadier returns the node and merges same-named children.
     */
    public LiteralArgumentBuilder<S> register(LiteralArgumentBuilder<S> command) {
        return root.then(command);
    }

    /** Walks the line's words down the tree; a word with no node, a failed requirement or no command is an error. */
    public int execute(String input, S source) throws CommandSyntaxException {
        LiteralArgumentBuilder<S> node = root;
        // Only literal words are matched, unlike brigadier, which also parses arguments.
        for (String word : input.trim().split("\\s+")) {
            node = node.children.get(word);
            if (node == null || !node.requirement.test(source)) {
                throw new CommandSyntaxException("Unknown or incomplete command at '" + word + "': " + input);
            }
        }
        if (node.command == null) {
            throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        }
        return node.command.run(new CommandContext<>(source));
    }

    public static class LiteralArgumentBuilder<S> {
        private final String literal;
        private final Map<String, LiteralArgumentBuilder<S>> children = new LinkedHashMap<>();
        private Predicate<S> requirement = source -> true;
        private Command<S> command;

        private LiteralArgumentBuilder(String literal) {
            this.literal = literal;
        }

        public static <S> LiteralArgumentBuilder<S> literal(String name) {
            return new LiteralArgumentBuilder<>(name);
        }

        public LiteralArgumentBuilder<S> then(LiteralArgumentBuilder<S> child) {
            children.put(child.literal, child);
            return this;
        }

        public LiteralArgumentBuilder<S> requires(Predicate<S> requirement) {
            this.requirement = requirement;
            return this;
        }

        public LiteralArgumentBuilder<S> executes(Command<S> command) {
            this.command = command;
            return this;
        }
    }

    public interface Command<S> {
        int run(CommandContext<S> context) throws CommandSyntaxException;
    }

    public record CommandContext<S>(S getSource) {
    }

    public static class CommandSyntaxException extends Exception {
        public CommandSyntaxException(String message) {
            super(message);
        }
    }
}
