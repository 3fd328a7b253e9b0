// Stand-in for the game's CommandSourceStack: a player running a command, who is sent its replies.
package net.minecraft.commands;

import java.util.function.Supplier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class CommandSourceStack {
    private final ServerPlayer player;

    public CommandSourceStack(ServerPlayer player) {
        this.player = player;
    }

    public boolean m_6761_(int level) {
        return player.permissionLevel >= level;
    }

    /**
     * broadcastToAdmins is ignored here; the game can also echo the message to operators.
     */
    public void m_288197_(Supplier<Component> message, boolean broadcastToAdmins) {
        player.m_5661_(message.get(), false);
    }

    public void m_81352_(Component message) {
        player.m_5661_(Component.m_237113_(message.getString()).m_130940_(ChatFormatting.RED), false);
    }

    public ServerPlayer m_81375_() throws CommandSyntaxException {
        return player;
    }
}
