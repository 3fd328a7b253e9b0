/*
 * Integer grid position of one voxel, with its palette color and a shape hint.
 */
package com.example.modelbuilder;

record VoxelBlock(int x, int y, int z, BlockColor color, ShapeHint shapeHint) {
}
