// Stand-in for the game's Block: an id, its properties, and the block entity it may carry.
package net.minecraft.world.level.block;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.Property;

public class Block implements ItemLike {
    private final ResourceLocation id;
    private final StateDefinition stateDefinition;
    private final BlockState defaultState;

    /** The default state takes the first value of each property. */
    public Block(ResourceLocation id, Property<?>... properties) {
        this.id = id;
        this.stateDefinition = new StateDefinition(List.of(properties));
        Map<Property<?>, Comparable<?>> values = new LinkedHashMap<>();
        for (Property<?> property : properties) {
            values.put(property, property.m_6908_().iterator().next());
        }
        this.defaultState = new BlockState(this, values);
    }

    public BlockState m_49966_() {
        return defaultState;
    }

    public StateDefinition m_49965_() {
        return stateDefinition;
    }

    /** The block entity that a newly placed block of this kind gets, or null for none. */
    public BlockEntity newBlockEntity() {
        return null;
    }

    @Override
    public String toString() {
        return id.toString();
    }
}
