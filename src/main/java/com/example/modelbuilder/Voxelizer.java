/*
 * Turns a colored triangle mesh into a list of colored grid blocks, each with a shape hint.
 * voxelize finds the mesh bounding box and scales the mesh uniformly so that its largest extent
 * spans targetSize - 1 units. It then marks every cell whose center lies close enough to a
 * translated, scaled triangle, and averages the colors of all triangles that touch each cell.
 * Shape hints come from occupancy alone: a cell missing a horizontal neighbour becomes a vertical
 * slice, and the top cell of a column gets a layer or slope hint from the heights of the
 * neighbouring columns.
 */
package com.example.modelbuilder;

import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class Voxelizer {
    /**
     * Kept squared so it can be compared against squared distances without a square root; the
     * radius is just over half a cell.
     */
    private static final double SURFACE_RADIUS_SQUARED = 0.55D * 0.55D;

    private Voxelizer() {
    }

    /**
     * Throws if the mesh has zero extent on every axis, if the occupied cells exceed limit, or if
     * no cell is filled. The result is ordered by y, then z, then x.
     */
    static List<VoxelBlock> voxelize(ObjMesh mesh, int targetSize, int limit) {
        Bounds bounds = Bounds.from(mesh.vertices());
        double dimension = Math.max(bounds.sizeX(), Math.max(bounds.sizeY(), bounds.sizeZ()));
        if (dimension == 0.0D) {
            throw new IllegalArgumentException("OBJ has no usable size.");
        }

        // Example: targetSize 16 and a largest extent of 3.0 give a scale of 15 / 3 = 5, so
        // coordinates run from 0 to 15. A targetSize of 1 or less still uses 1 as the numerator.
        double scale = Math.max(1.0D, targetSize - 1) / dimension;
        Map<GridPos, ColorAccumulator> voxels = new HashMap<>();

        for (Triangle triangle : mesh.triangles()) {
            Triangle scaled = scaleTriangle(triangle, bounds, scale);
            rasterizeTriangle(scaled, voxels);
            // Checked after each whole triangle, so rasterising stops at the first triangle that
            // pushes the count past limit.
            if (voxels.size() > limit) {
                throw new IllegalArgumentException("Block limit exceeded. Try a smaller size or higher limit.");
            }
        }

        if (voxels.isEmpty()) {
            throw new IllegalArgumentException("No blocks were generated from the model.");
        }

        // Hints need the finished occupancy map, so they are inferred only after every triangle is
        // rasterised.
        Map<GridPos, ShapeHint> shapes = inferShapes(voxels);

        return voxels.entrySet().stream()
            .sorted(Comparator.comparingInt((Map.Entry<GridPos, ColorAccumulator> entry) -> entry.getKey().y())
                .thenComparingInt(entry -> entry.getKey().z())
                .thenComparingInt(entry -> entry.getKey().x()))
            .map(entry -> new VoxelBlock(
                entry.getKey().x(),
                entry.getKey().y(),
                entry.getKey().z(),
                entry.getValue().average(),
                shapes.getOrDefault(entry.getKey(), ShapeHint.FULL)
            ))
            .toList();
    }

    /**
     * Column heights are gathered in a full first pass because topSlopeShape reads the heights of
     * neighbouring columns.
     */
    private static Map<GridPos, ShapeHint> inferShapes(Map<GridPos, ColorAccumulator> voxels) {
        Map<GridPos, ShapeHint> shapes = new HashMap<>();
        Map<XzPos, Integer> highest = new HashMap<>();
        for (GridPos pos : voxels.keySet()) {
            XzPos column = new XzPos(pos.x(), pos.z());
            highest.merge(column, pos.y(), Math::max);
        }

        for (GridPos pos : voxels.keySet()) {
            // An exposed side takes precedence, so only cells with all four horizontal neighbours
            // present can become a layer or slope.
            ShapeHint sideShape = exposedSideShape(pos, voxels);
            if (sideShape != ShapeHint.FULL) {
                shapes.put(pos, sideShape);
                continue;
            }

            // Every column is present because highest was built from the same keys; a cell below
            // its column's top stays FULL.
            if (highest.getOrDefault(new XzPos(pos.x(), pos.z()), pos.y()) != pos.y()) {
                shapes.put(pos, ShapeHint.FULL);
                continue;
            }

            shapes.put(pos, topSlopeShape(pos, highest));
        }
        return shapes;
    }

    /**
     * A missing neighbour column defaults to the cell's own height and counts as level. Example: y
     * = 5 with north 3, east 3 and the others 5 gives lowest 3, and the result is SLOPE_NORTH
     * because ties resolve in the order north, south, west, east.
     */
    private static ShapeHint topSlopeShape(GridPos pos, Map<XzPos, Integer> highest) {
        int north = highest.getOrDefault(new XzPos(pos.x(), pos.z() - 1), pos.y());
        int south = highest.getOrDefault(new XzPos(pos.x(), pos.z() + 1), pos.y());
        int west = highest.getOrDefault(new XzPos(pos.x() - 1, pos.z()), pos.y());
        int east = highest.getOrDefault(new XzPos(pos.x() + 1, pos.z()), pos.y());

        int lowest = Math.min(Math.min(north, south), Math.min(west, east));
        // No neighbouring column is lower, so the top is flat.
        if (lowest >= pos.y()) {
            return ShapeHint.LAYER;
        }
        if (north == lowest) {
            return ShapeHint.SLOPE_NORTH;
        }
        if (south == lowest) {
            return ShapeHint.SLOPE_SOUTH;
        }
        if (west == lowest) {
            return ShapeHint.SLOPE_WEST;
        }
        return ShapeHint.SLOPE_EAST;
    }

    /**
     * Only the four horizontal neighbours are tested, in the order north (z - 1), south, west,
     * east, and the first missing one decides the hint. Cells above and below are ignored.
     */
    private static ShapeHint exposedSideShape(GridPos pos, Map<GridPos, ColorAccumulator> voxels) {
        if (!voxels.containsKey(new GridPos(pos.x(), pos.y(), pos.z() - 1))) {
            return ShapeHint.VERTICAL_SLICE_NORTH;
        }
        if (!voxels.containsKey(new GridPos(pos.x(), pos.y(), pos.z() + 1))) {
            return ShapeHint.VERTICAL_SLICE_SOUTH;
        }
        if (!voxels.containsKey(new GridPos(pos.x() - 1, pos.y(), pos.z()))) {
            return ShapeHint.VERTICAL_SLICE_WEST;
        }
        if (!voxels.containsKey(new GridPos(pos.x() + 1, pos.y(), pos.z()))) {
            return ShapeHint.VERTICAL_SLICE_EAST;
        }
        return ShapeHint.FULL;
    }

    private static Triangle scaleTriangle(Triangle triangle, Bounds bounds, double scale) {
        return new Triangle(
            scaleVertex(triangle.a(), bounds, scale),
            scaleVertex(triangle.b(), bounds, scale),
            scaleVertex(triangle.c(), bounds, scale),
            triangle.color()
        );
    }

    /**
     * Subtracting the minimum corner puts every coordinate in the range 0 to dimension * scale.
     */
    private static Vector3 scaleVertex(Vector3 vertex, Bounds bounds, double scale) {
        return new Vector3(
            (vertex.x() - bounds.minX()) * scale,
            (vertex.y() - bounds.minY()) * scale,
            (vertex.z() - bounds.minZ()) * scale
        );
    }

    /**
     * Cell (x, y, z) is tested at its center (x + 0.5, y + 0.5, z + 0.5). The candidate box is
     * padded on each side by floorMin and ceilMax so that cells within the surface radius are not
     * missed.
     */
    private static void rasterizeTriangle(Triangle triangle, Map<GridPos, ColorAccumulator> voxels) {
        int minX = floorMin(triangle.a().x(), triangle.b().x(), triangle.c().x());
        int minY = floorMin(triangle.a().y(), triangle.b().y(), triangle.c().y());
        int minZ = floorMin(triangle.a().z(), triangle.b().z(), triangle.c().z());
        int maxX = ceilMax(triangle.a().x(), triangle.b().x(), triangle.c().x());
        int maxY = ceilMax(triangle.a().y(), triangle.b().y(), triangle.c().y());
        int maxZ = ceilMax(triangle.a().z(), triangle.b().z(), triangle.c().z());

        for (int x = minX; x <= maxX; x++) {
            for (int y = minY; y <= maxY; y++) {
                for (int z = minZ; z <= maxZ; z++) {
                    Vector3 center = new Vector3(x + 0.5D, y + 0.5D, z + 0.5D);
                    if (distanceSquaredToTriangle(center, triangle) <= SURFACE_RADIUS_SQUARED) {
                        // One sample is added per touching triangle, so each color's weight in the
                        // average is the number of triangles that reach the cell.
                        voxels.computeIfAbsent(new GridPos(x, y, z), ignored -> new ColorAccumulator()).add(triangle.color());
                    }
                }
            }
        }
    }

    // Closest point on the triangle, chosen by which vertex, edge or face region the point falls in.
    private static double distanceSquaredToTriangle(Vector3 p, Triangle t) {
        Vector3 ab = t.b().subtract(t.a());
        Vector3 ac = t.c().subtract(t.a());
        Vector3 ap = p.subtract(t.a());

        // d1 and d2 project AP onto AB and AC; both being non-positive puts P in the region of
        // vertex A.
        double d1 = ab.dot(ap);
        double d2 = ac.dot(ap);
        if (d1 <= 0.0D && d2 <= 0.0D) {
            return p.distanceSquared(t.a());
        }

        Vector3 bp = p.subtract(t.b());
        double d3 = ab.dot(bp);
        double d4 = ac.dot(bp);
        // P lies beyond B along AB and no further along AC than along AB, which is the region of
        // vertex B.
        if (d3 >= 0.0D && d4 <= d3) {
            return p.distanceSquared(t.b());
        }

        // vc is the unnormalised barycentric weight of C; if it is non-positive while P projects
        // between A and B, the closest point lies on edge AB at parameter v.
        double vc = d1 * d4 - d3 * d2;
        if (vc <= 0.0D && d1 >= 0.0D && d3 <= 0.0D) {
            double v = d1 / (d1 - d3);
            return p.distanceSquared(t.a().add(ab.multiply(v)));
        }

        Vector3 cp = p.subtract(t.c());
        double d5 = ab.dot(cp);
        double d6 = ac.dot(cp);
        // The symmetric test for the region of vertex C.
        if (d6 >= 0.0D && d5 <= d6) {
            return p.distanceSquared(t.c());
        }

        double vb = d5 * d2 - d1 * d6;
        // vb plays the same role for B, selecting edge AC at parameter w.
        if (vb <= 0.0D && d2 >= 0.0D && d6 <= 0.0D) {
            double w = d2 / (d2 - d6);
            return p.distanceSquared(t.a().add(ac.multiply(w)));
        }

        double va = d3 * d6 - d5 * d4;
        // va selects edge BC, with w measured from B toward C.
        if (va <= 0.0D && (d4 - d3) >= 0.0D && (d5 - d6) >= 0.0D) {
            Vector3 bc = t.c().subtract(t.b());
            double w = (d4 - d3) / ((d4 - d3) + (d5 - d6));
            return p.distanceSquared(t.b().add(bc.multiply(w)));
        }

        // The remaining case is the face interior, where v and w are the normalised barycentric
        // weights of B and C.
        double denominator = 1.0D / (va + vb + vc);
        double v = vb * denominator;
        double w = vc * denominator;
        Vector3 closest = t.a().add(ab.multiply(v)).add(ac.multiply(w));
        return p.distanceSquared(closest);
    }

    /**
     * The half-cell padding catches cells whose centers lie just outside the vertex range.
     * Example: a minimum of 2.3 gives floor(1.8) = 1.
     */
    private static int floorMin(double a, double b, double c) {
        return (int) Math.floor(Math.min(a, Math.min(b, c)) - 0.5D);
    }

    private static int ceilMax(double a, double b, double c) {
        return (int) Math.ceil(Math.max(a, Math.max(b, c)) + 0.5D);
    }

    private record GridPos(int x, int y, int z) {
    }

    private record XzPos(int x, int z) {
    }

    /**
     * Sums stay integers, and average truncates each channel by integer division. count is at
     * least 1 for every stored accumulator because creation is always followed by add.
     */
    private static final class ColorAccumulator {
        private int red;
        private int green;
        private int blue;
        private int count;

        void add(BlockColor color) {
            red += color.red();
            green += color.green();
            blue += color.blue();
            count++;
        }

        BlockColor average() {
            return new BlockColor(red / count, green / count, blue / count);
        }
    }

    private record Bounds(
        double minX,
        double minY,
        double minZ,
        double maxX,
        double maxY,
        double maxZ
    ) {
        /**
         * Starts from the widest possible values so that the first vertex sets every bound.
         */
        static Bounds from(List<Vector3> vertices) {
            double minX = Double.MAX_VALUE;
            double minY = Double.MAX_VALUE;
            double minZ = Double.MAX_VALUE;
            double maxX = -Double.MAX_VALUE;
            double maxY = -Double.MAX_VALUE;
            double maxZ = -Double.MAX_VALUE;

            for (Vector3 vertex : vertices) {
                minX = Math.min(minX, vertex.x());
                minY = Math.min(minY, vertex.y());
                minZ = Math.min(minZ, vertex.z());
                maxX = Math.max(maxX, vertex.x());
                maxY = Math.max(maxY, vertex.y());
                maxZ = Math.max(maxZ, vertex.z());
            }

            return new Bounds(minX, minY, minZ, maxX, maxY, maxZ);
        }

        double sizeX() {
            return maxX - minX;
        }

        double sizeY() {
            return maxY - minY;
        }

        double sizeZ() {
            return maxZ - minZ;
        }
    }
}
