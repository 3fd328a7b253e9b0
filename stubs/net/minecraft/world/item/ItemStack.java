// Stand-in for the game's ItemStack: an item with an optional tag and name. Counts are not kept.
package net.minecraft.world.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ItemLike;

public class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null);

    private final ItemLike item;
    private CompoundTag tag;
    private Component hoverName;

    public ItemStack(ItemLike item) {
        this.item = item;
    }

    public ItemLike getItem() {
        return item;
    }

    /**
     * Only a null item makes this empty; the game also treats air or a zero count as empty.
     */
    public boolean m_41619_() {
        return item == null;
    }

    public boolean m_41782_() {
        return tag != null;
    }

    public CompoundTag m_41783_() {
        return tag;
    }

    public void m_41751_(CompoundTag tag) {
        this.tag = tag;
    }

    public ItemStack m_41714_(Component name) {
        this.hoverName = name;
        return this;
    }

    @Override
    public String toString() {
        return hoverName != null ? hoverName.getString() : String.valueOf(item);
    }
}
