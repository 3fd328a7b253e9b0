package com.example.modelbuilder;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;

/**
 * Shows planned blocks as particles without placing any.
 */
final class ModelPreviewer {
    private ModelPreviewer() {
    }

    /**
     * Sends one END_ROD particle at the centre of each voxel's cell, for at most limit voxels, and
     * returns how many were shown.
     */
    static int preview(ServerLevel level, BlockPos origin, List<VoxelBlock> blocks, int limit) {
        List<VoxelBlock> shown = blocks.subList(0, Math.min(limit, blocks.size()));
        for (VoxelBlock voxel : shown) {
            level.m_8767_(ParticleTypes.f_123810_,
                    origin.m_123341_() + voxel.x() + 0.5D,
                    origin.m_123342_() + voxel.y() + 0.5D,
                    origin.m_123343_() + voxel.z() + 0.5D,
                    1, 0.0D, 0.0D, 0.0D, 0.0D);
        }
        return shown.size();
    }
}
