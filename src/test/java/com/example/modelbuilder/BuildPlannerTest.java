/*
 * Checks BuildPlanner in two ways. Loading a plan with one quarter turn must rotate each voxel and
 * its shape hint and keep the count. The origin must land where the player's position, facing and
 * the plan offset put it.
 */
package com.example.modelbuilder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

class BuildPlannerTest {
    @TempDir
    Path uploads;

    @Test
    void turnsEachVoxelAndItsShapeAQuarterTurnPerRotation() throws IOException {
        // A flat 2 x 2 square at y 0, given as one quad face; at size 5 it spans cells 0 to 3.
        Files.writeString(uploads.resolve("square.obj"), "v 0 0 0\nv 2 0 0\nv 2 0 2\nv 0 0 2\nf 1 2 3 4\n");
        BuildPlan plan = BuildPlan.create("square", 5, 1_000);

        List<VoxelBlock> straight = BuildPlanner.load(plan, uploads);
        List<VoxelBlock> turned = BuildPlanner.load(plan.withRotation(1), uploads);

        // (x, z) becomes (-z, x), so the north edge's slice at 1, 0 faces east at 0, 1.
        assertTrue(straight.contains(new VoxelBlock(1, 0, 0, BlockColor.white(), ShapeHint.VERTICAL_SLICE_NORTH)));
        assertTrue(turned.contains(new VoxelBlock(0, 0, 1, BlockColor.white(), ShapeHint.VERTICAL_SLICE_EAST)));
        assertEquals(straight.size(), turned.size());
    }

    @Test
    void originIsThreeBlocksAheadMovedByTheOffset() {
        BuildPlan plan = BuildPlan.create("square", 5, 1_000).withOffset(1, 2, 3);

        // Facing east from 0 64 0, three blocks ahead is 3 64 0, and the offset 1 2 3 moves it to
        // 4 66 3.
        assertEquals(new BlockPos(4, 66, 3), BuildPlanner.origin(new BlockPos(0, 64, 0), Direction.EAST, plan));
    }
}
