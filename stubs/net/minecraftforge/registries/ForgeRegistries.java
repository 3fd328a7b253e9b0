// Stand-in for Forge's ForgeRegistries: the item and block registries.
package net.minecraftforge.registries;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public final class ForgeRegistries {
    public static final IForgeRegistry<Item> ITEMS = registry();
    public static final IForgeRegistry<Block> BLOCKS = registry();

    private ForgeRegistries() {
    }

    private static <V> IForgeRegistry<V> registry() {
        Map<ResourceLocation, V> entries = new HashMap<>();
        return new IForgeRegistry<>() {
            @Override
            public V getValue(ResourceLocation id) {
                // An unknown id gives null here; Forge's item and block registries give air
                // instead.
                return entries.get(id);
            }

            @Override
            public void register(ResourceLocation id, V value) {
                entries.put(id, value);
            }
        };
    }
}
