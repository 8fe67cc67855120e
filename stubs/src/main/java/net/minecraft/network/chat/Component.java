// Stand-in for Minecraft's chat component: text, a style and appended parts.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;

import lombok.RequiredArgsConstructor;

import net.minecraft.ChatFormatting;

@RequiredArgsConstructor
public class Component {

    private final String text;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.EMPTY;

    public static Component literal(String text) {
        return new Component(text);
    }

    public Component append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    /**
     * Replaces the style whole, where Minecraft merges the given style over the current one.
     */
    public Component withStyle(Style newStyle) {
        style = newStyle;
        return this;
    }

    public Component withStyle(UnaryOperator<Style> change) {
        return withStyle(change.apply(style));
    }

    public Component withStyle(ChatFormatting format) {
        return withStyle(style.applyFormat(format));
    }

    /** The plain text, with the appended parts. */
    public String getString() {
        StringBuilder plain = new StringBuilder(text);
        siblings.forEach(sibling -> plain.append(sibling.getString()));
        return plain.toString();
    }
}
