/*
 * Maps a voxel's shape hint to a block state from the copycats mod, looked up by registry id at
 * runtime. If the block is not registered, it falls back to the default state of Blocks.f_50016_.
 * applyMaterial then sets the displayed material on a placed block's entity through reflection, so
 * the mod is needed only at runtime. Each property setter leaves the state unchanged when the
 * block lacks that property or value, so one sequence of setters serves every copycat block.
 */
package com.example.modelbuilder;

import java.lang.reflect.Method;
import java.util.Locale;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraftforge.registries.ForgeRegistries;

final class CopycatBlockMapper {
    private static final String COPYCATS_MOD_ID = "copycats";

    private CopycatBlockMapper() {
    }

    static BlockState stateFor(VoxelBlock voxel) {
        // This switch has no default branch, so any new ShapeHint constant must get a case here
        // before the code compiles.
        Optional<Block> copycat = switch (voxel.shapeHint()) {
            case FULL -> block("copycat_block");
            case SLOPE_NORTH, SLOPE_SOUTH, SLOPE_WEST, SLOPE_EAST -> block("copycat_slope");
            case VERTICAL_SLICE_NORTH, VERTICAL_SLICE_SOUTH, VERTICAL_SLICE_WEST, VERTICAL_SLICE_EAST -> block("copycat_vertical_slice");
            case LAYER -> block("copycat_layer");
        };
        if (copycat.isEmpty()) {
            return Blocks.f_50016_.m_49966_();
        }

        // Only the properties a block actually has take effect; for example, the setter for layers
        // changes nothing on a block without that property.
        BlockState state = copycat.get().m_49966_();
        state = setDirection(state, "facing", directionFor(voxel.shapeHint()));
        state = setEnum(state, "half", "bottom");
        state = setInteger(state, "layers", layersFor(voxel.shapeHint()));
        return state;
    }

    /**
     * Only copycat_block is checked, so the other shapes may still resolve to the fallback state.
     */
    static boolean available() {
        return block("copycat_block").isPresent();
    }

    static void applyMaterial(Level level, BlockPos pos, BlockState material) {
        BlockEntity blockEntity = level.m_7702_(pos);
        // Positions without a block entity, or whose entity does not implement the interface, are
        // left untouched.
        if (blockEntity == null) {
            return;
        }

        // The copycats API is reached by reflection so the mod stays an optional dependency
        try {
            Class<?> iface = Class.forName("com.copycatsplus.copycats.foundation.copycat.ICopycatBlockEntity");
            if (!iface.isInstance(blockEntity)) {
                return;
            }
            Method setMaterial = iface.getMethod("setMaterial", BlockState.class);
            setMaterial.invoke(blockEntity, material);

            Method setConsumedItem = iface.getMethod("setConsumedItem", ItemStack.class);
            // The consumed item is one item of the material's block.
            setConsumedItem.invoke(blockEntity, new ItemStack(material.m_60734_()));
        } catch (ReflectiveOperationException ignored) {
            blockEntity.getPersistentData().m_128365_("Material", NbtUtils.m_129202_(material));
            blockEntity.m_6596_();
        }
    }

    private static Optional<Block> block(String name) {
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath(COPYCATS_MOD_ID, name);
        Block block = ForgeRegistries.BLOCKS.getValue(id);
        // Both a null result and f_50016_ count as not registered.
        if (block == null || block == Blocks.f_50016_) {
            return Optional.empty();
        }
        return Optional.of(block);
    }

    private static Direction directionFor(ShapeHint shape) {
        Direction facing = shape.facing();
        // Hints without a facing, such as FULL and LAYER, use UP.
        return facing == null ? Direction.UP : facing;
    }

    /**
     * This gives 7 for LAYER, 4 for vertical slices and 1 otherwise. The value applies only if the
     * block's layers property accepts it.
     */
    private static int layersFor(ShapeHint shape) {
        return switch (shape) {
            case LAYER -> 7;
            case VERTICAL_SLICE_NORTH, VERTICAL_SLICE_SOUTH, VERTICAL_SLICE_WEST, VERTICAL_SLICE_EAST -> 4;
            default -> 1;
        };
    }

    private static BlockState setDirection(BlockState state, String propertyName, Direction direction) {
        Property<?> property = state.m_60734_().m_49965_().m_61081_(propertyName);
        // The direction must be one of the property's allowed values, or the state is returned
        // unchanged.
        if (property == null || !property.m_6908_().contains(direction)) {
            return state;
        }
        return setProperty(state, property, direction);
    }

    private static BlockState setInteger(BlockState state, String propertyName, int value) {
        Property<?> property = state.m_60734_().m_49965_().m_61081_(propertyName);
        if (property == null || !property.m_6908_().contains(value)) {
            return state;
        }
        return setProperty(state, property, value);
    }

    /**
     * The value is matched by lower-case string, so "bottom" selects the allowed value whose
     * toString is "bottom".
     */
    private static BlockState setEnum(BlockState state, String propertyName, String value) {
        Property<?> property = state.m_60734_().m_49965_().m_61081_(propertyName);
        if (property == null) {
            return state;
        }

        String wanted = value.toLowerCase(Locale.ROOT);
        for (Object possible : property.m_6908_()) {
            if (possible.toString().equals(wanted)) {
                return setProperty(state, property, possible);
            }
        }
        return state;
    }

    /**
     * The property's value type is unknown here, so a raw cast to Comparable is needed to call the
     * setter.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static BlockState setProperty(BlockState state, Property property, Object value) {
        return state.m_61124_(property, (Comparable) value);
    }
}
