// Plain stand-in for the Copycats mod: registers its four copycat blocks, each with a block
// entity that keeps the material and item it is given.
package com.copycatsplus.copycats.foundation.copycat;

import java.util.List;

import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Registers four copycats blocks in the Forge block registry; since each default state takes every
 * property's first value, a slope starts north and top, a slice north with 1 layer, a layer down.
 */
public final class CopycatsStandIn {
    private CopycatsStandIn() {
    }

    public static void register() {
        List<Direction> horizontal = List.of(Direction.NORTH, Direction.SOUTH, Direction.WEST, Direction.EAST);
        List<Integer> layers = List.of(1, 2, 3, 4, 5, 6, 7, 8);
        block("copycat_block");
        block("copycat_slope", new Property<>("facing", horizontal), new Property<>("half", List.of("top", "bottom")));
        block("copycat_vertical_slice", new Property<>("facing", horizontal), new Property<>("layers", layers));
        block("copycat_layer", new Property<>("facing", List.of(Direction.values())), new Property<>("layers", layers));
    }

    private static void block(String name, Property<?>... properties) {
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath("copycats", name);
        ForgeRegistries.BLOCKS.register(id, new Block(id, properties) {
            @Override
            public BlockEntity newBlockEntity() {
                return new CopycatBlockEntity();
            }
        });
    }

    private static final class CopycatBlockEntity extends BlockEntity implements ICopycatBlockEntity {
        private BlockState material;
        private ItemStack consumedItem;

        @Override
        public void setMaterial(BlockState material) {
            this.material = material;
        }

        @Override
        public void setConsumedItem(ItemStack item) {
            this.consumedItem = item;
        }

        @Override
        public String toString() {
            return "of " + material + " (consumed " + consumedItem + ")";
        }
    }
}
