// Stand-in for the game's NbtUtils: a block state written as its block id and properties.
package net.minecraft.nbt;

import net.minecraft.world.level.block.state.BlockState;

public final class NbtUtils {
    private NbtUtils() {
    }

    public static CompoundTag m_129202_(BlockState state) {
        CompoundTag tag = new CompoundTag();
        tag.m_128359_("Name", state.m_60734_().toString());
        CompoundTag properties = new CompoundTag();
        state.values().forEach((property, value) -> properties.m_128359_(property.getName(), value.toString()));
        tag.m_128365_("Properties", properties);
        return tag;
    }
}
