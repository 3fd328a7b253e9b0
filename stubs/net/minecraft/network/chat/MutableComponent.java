// Stand-in for the game's MutableComponent: text with a colour, shown as "[COLOUR] text".
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private final String text;
    private ChatFormatting colour;

    MutableComponent(String text) {
        this.text = text;
    }

    public MutableComponent m_130940_(ChatFormatting colour) {
        this.colour = colour;
        return this;
    }

    @Override
    public String getString() {
        return text;
    }

    @Override
    public String toString() {
        return colour == null ? text : "[" + colour + "] " + text;
    }
}
