// Stand-in for the game's ChatFormatting: the colours the mod gives its messages.
package net.minecraft;

public enum ChatFormatting {
    GREEN, RED, AQUA, GRAY, DARK_AQUA
}
