// Stand-in for Minecraft's chat style: the stand-in prints plain text, so only a click is kept.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public record Style(ClickEvent clickEvent) {

    public static final Style EMPTY = new Style(null);

    public Style withColor(ChatFormatting color) {
        return this;
    }

    public Style applyFormat(ChatFormatting format) {
        return this;
    }

    public Style withClickEvent(ClickEvent event) {
        return new Style(event);
    }
}
