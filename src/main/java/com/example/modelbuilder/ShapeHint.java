/*
 * Shape categories for a voxel, each paired with a direction: LAYER faces up, the slopes and
 * vertical slices each carry one horizontal side, and FULL has none.
 */
package com.example.modelbuilder;

import net.minecraft.core.Direction;

enum ShapeHint {
    FULL(null),
    LAYER(Direction.UP),
    SLOPE_NORTH(Direction.NORTH),
    SLOPE_SOUTH(Direction.SOUTH),
    SLOPE_WEST(Direction.WEST),
    SLOPE_EAST(Direction.EAST),
    VERTICAL_SLICE_NORTH(Direction.NORTH),
    VERTICAL_SLICE_SOUTH(Direction.SOUTH),
    VERTICAL_SLICE_WEST(Direction.WEST),
    VERTICAL_SLICE_EAST(Direction.EAST);

    private final Direction facing;

    ShapeHint(Direction facing) {
        this.facing = facing;
    }

    /**
     * Null for FULL, so callers must check before using it.
     */
    Direction facing() {
        return facing;
    }
}
