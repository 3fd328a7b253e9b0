/*
 * Checks Voxelizer.voxelize on hand-built meshes. It covers how a flat square is scaled into
 * cells, that the block limit is inclusive, and that a mesh of zero extent is refused. It also
 * checks which shape hint each cell around the plane gets.
 */
package com.example.modelbuilder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.IntSummaryStatistics;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

class VoxelizerTest {
    /** A flat 2 x 2 square lying at y 0, as two triangles. */
    private static final ObjMesh SQUARE = mesh(new Vector3(0, 0, 0), new Vector3(2, 0, 0), new Vector3(2, 0, 2), new Vector3(0, 0, 2));

    /**
     * Two white triangles fanned from a cover the quad a b c d.
     */
    private static ObjMesh mesh(Vector3 a, Vector3 b, Vector3 c, Vector3 d) {
        BlockColor color = BlockColor.white();
        return new ObjMesh(List.of(a, b, c, d), List.of(new Triangle(a, b, c, color), new Triangle(a, c, d, color)));
    }

    @Test
    void scalesAFlatModelSoItsLongestSideSpansSizeMinusOne() {
        List<VoxelBlock> blocks = Voxelizer.voxelize(SQUARE, 5, 1_000);

        // 0 to 4 once scaled: cells 0 to 3, and a layer of cells on each side of the plane.
        IntSummaryStatistics x = blocks.stream().mapToInt(VoxelBlock::x).summaryStatistics();
        IntSummaryStatistics y = blocks.stream().mapToInt(VoxelBlock::y).summaryStatistics();
        assertEquals(List.of(0, 3, -1, 0), List.of(x.getMin(), x.getMax(), y.getMin(), y.getMax()));
    }

    @Test
    void allowsExactlyTheLimitAndNoMore() {
        // The count without a tight limit becomes the limit, so the test holds whatever that count
        // is.
        int count = Voxelizer.voxelize(SQUARE, 5, 1_000).size();

        assertEquals(count, Voxelizer.voxelize(SQUARE, 5, count).size());
        IllegalArgumentException exceeded = assertThrows(IllegalArgumentException.class, () -> Voxelizer.voxelize(SQUARE, 5, count - 1));
        assertEquals("Block limit exceeded. Try a smaller size or higher limit.", exceeded.getMessage());
    }

    @Test
    void rejectsAModelOfNoSize() {
        // All four corners at one point give the mesh no extent on any axis.
        Vector3 point = new Vector3(1, 1, 1);

        IllegalArgumentException noSize = assertThrows(IllegalArgumentException.class,
                () -> Voxelizer.voxelize(mesh(point, point, point, point), 5, 1_000));
        assertEquals("OBJ has no usable size.", noSize.getMessage());
    }

    @Test
    void hintsSlicesOnOpenSidesLayersOnTopAndFullBelow() {
        // Collectors.toMap throws on a repeated key, so this also checks that no cell is produced
        // twice.
        Map<List<Integer>, ShapeHint> shapes = Voxelizer.voxelize(SQUARE, 5, 1_000).stream()
                .collect(Collectors.toMap(block -> List.of(block.x(), block.y(), block.z()), VoxelBlock::shapeHint));

        // Inner cells at y 0 get LAYER and those at y -1 get FULL. At the rim, z 0 is north, z 3
        // south, x 0 west and x 3 east.
        Map.of(List.of(1, 0, 1), ShapeHint.LAYER,
                List.of(1, -1, 1), ShapeHint.FULL,
                List.of(1, 0, 0), ShapeHint.VERTICAL_SLICE_NORTH,
                List.of(1, 0, 3), ShapeHint.VERTICAL_SLICE_SOUTH,
                List.of(0, 0, 1), ShapeHint.VERTICAL_SLICE_WEST,
                List.of(3, 0, 1), ShapeHint.VERTICAL_SLICE_EAST)
                .forEach((position, shape) -> assertEquals(shape, shapes.get(position), position.toString()));
    }
}
