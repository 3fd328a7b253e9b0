// Stand-in for the game's BlockEntity: the extra data a placed block keeps.
package net.minecraft.world.level.block.entity;

import net.minecraft.nbt.CompoundTag;

public class BlockEntity {
    private final CompoundTag persistentData = new CompoundTag();

    public CompoundTag getPersistentData() {
        return persistentData;
    }

    public void m_6596_() {
    }
}
