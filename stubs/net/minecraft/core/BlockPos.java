// Stand-in for the game's BlockPos: the whole-number position of a block.
package net.minecraft.core;

public record BlockPos(int x, int y, int z) {
    public BlockPos m_5484_(Direction direction, int distance) {
        return m_7918_(direction.stepX * distance, direction.stepY * distance, direction.stepZ * distance);
    }

    public BlockPos m_7918_(int dx, int dy, int dz) {
        return new BlockPos(x + dx, y + dy, z + dz);
    }

    public int m_123341_() {
        return x;
    }

    public int m_123342_() {
        return y;
    }

    public int m_123343_() {
        return z;
    }
}
