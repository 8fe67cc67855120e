// Stand-in for Minecraft's chat click event.
package net.minecraft.network.chat;

public record ClickEvent(Action action, String value) {

    public enum Action {
        SUGGEST_COMMAND
    }
}
