/*
 * Turns a plan into placed voxels. It resolves the uploaded OBJ file, parses it, voxelizes it at
 * the plan's size and limit, and then rotates each voxel about the vertical axis. origin gives the
 * world position the voxels are relative to.
 */
package com.example.modelbuilder;

import java.io.IOException;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

final class BuildPlanner {
    private BuildPlanner() {
    }

    static List<VoxelBlock> load(BuildPlan plan, Path uploadDirectory) throws IOException {
        Path path = ModelBuilderMod.resolveUpload(uploadDirectory, plan.fileName());
        ObjMesh mesh = ObjModelParser.parse(path);
        return Voxelizer.voxelize(mesh, plan.size(), plan.limit())
            .stream()
            .map(voxel -> transform(voxel, plan.rotation()))
            .toList();
    }

    /**
     * The base is three blocks ahead of the player in the given direction, shifted by the plan's
     * offsets.
     */
    static BlockPos origin(BlockPos playerPos, Direction direction, BuildPlan plan) {
        return playerPos.m_5484_(direction, 3).m_7918_(plan.offsetX(), plan.offsetY(), plan.offsetZ());
    }

    /**
     * Each quarter turn maps (x, z) to (-z, x), so (2, 5) becomes (-5, 2) after one turn and (-2,
     * -5) after two. y and color are unchanged.
     */
    private static VoxelBlock transform(VoxelBlock voxel, int rotation) {
        int turns = Math.floorMod(rotation, 4);
        int x = voxel.x();
        int z = voxel.z();
        ShapeHint shape = voxel.shapeHint();
        for (int i = 0; i < turns; i++) {
            int nextX = -z;
            int nextZ = x;
            x = nextX;
            z = nextZ;
            // The shape hint turns together with the position, so slopes and slices keep facing
            // the same side of the model.
            shape = rotateShape(shape);
        }
        return new VoxelBlock(x, voxel.y(), z, voxel.color(), shape);
    }

    /**
     * Directional hints step north to east to south to west; all other hints come back unchanged.
     */
    private static ShapeHint rotateShape(ShapeHint shape) {
        return switch (shape) {
            case SLOPE_NORTH -> ShapeHint.SLOPE_EAST;
            case SLOPE_EAST -> ShapeHint.SLOPE_SOUTH;
            case SLOPE_SOUTH -> ShapeHint.SLOPE_WEST;
            case SLOPE_WEST -> ShapeHint.SLOPE_NORTH;
            case VERTICAL_SLICE_NORTH -> ShapeHint.VERTICAL_SLICE_EAST;
            case VERTICAL_SLICE_EAST -> ShapeHint.VERTICAL_SLICE_SOUTH;
            case VERTICAL_SLICE_SOUTH -> ShapeHint.VERTICAL_SLICE_WEST;
            case VERTICAL_SLICE_WEST -> ShapeHint.VERTICAL_SLICE_NORTH;
            default -> shape;
        };
    }
}
