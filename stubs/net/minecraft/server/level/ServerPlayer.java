// Stand-in for the game's ServerPlayer: a player in a server level, with a permission level.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final int permissionLevel;
    private final ServerLevel level;

    public ServerPlayer(ServerLevel level, BlockPos position, Direction facing, int permissionLevel) {
        super(position, facing);
        this.level = level;
        this.permissionLevel = permissionLevel;
    }

    public ServerLevel m_284548_() {
        return level;
    }
}
