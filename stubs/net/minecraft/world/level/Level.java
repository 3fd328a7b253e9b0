// Stand-in for the game's Level: stores the block state set at each position and the block
// entity of each placed block that has one.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class Level {
    public final boolean f_46443_;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();

    protected Level(boolean clientSide) {
        this.f_46443_ = clientSide;
    }

    /** A block keeps its block entity while its block stays the same. */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        BlockState previous = blocks.put(pos, state);
        if (previous == null || previous.m_60734_() != state.m_60734_()) {
            BlockEntity entity = state.m_60734_().newBlockEntity();
            if (entity == null) {
                blockEntities.remove(pos);
            } else {
                blockEntities.put(pos, entity);
            }
        }
        return true;
    }

    public BlockEntity m_7702_(BlockPos pos) {
        return blockEntities.get(pos);
    }

    public Map<BlockPos, BlockState> blocks() {
        return blocks;
    }
}
