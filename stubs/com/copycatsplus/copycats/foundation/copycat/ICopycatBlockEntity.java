// Stand-in for the Copycats mod's ICopycatBlockEntity: a copycat block's entity, which takes
// the material the block shows.
package com.copycatsplus.copycats.foundation.copycat;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

public interface ICopycatBlockEntity {
    void setMaterial(BlockState material);

    void setConsumedItem(ItemStack item);
}
