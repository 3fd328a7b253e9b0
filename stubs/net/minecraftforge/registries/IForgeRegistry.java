// Stand-in for Forge's IForgeRegistry: entries by id.
package net.minecraftforge.registries;

import net.minecraft.resources.ResourceLocation;

public interface IForgeRegistry<V> {
    /** The entry under the id, or null when there is none. */
    V getValue(ResourceLocation id);

    void register(ResourceLocation id, V value);
}
