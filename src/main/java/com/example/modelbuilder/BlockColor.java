/*
 * An immutable RGB color whose squared distance to another color ranks how close two colors are;
 * no square root is taken because only the ordering is used.
 */
package com.example.modelbuilder;

record BlockColor(int red, int green, int blue) {
    static BlockColor white() {
        return new BlockColor(240, 240, 240);
    }

    double distanceSquared(BlockColor other) {
        int redDelta = this.red - other.red;
        int greenDelta = this.green - other.green;
        int blueDelta = this.blue - other.blue;
        return redDelta * redDelta + greenDelta * greenDelta + blueDelta * blueDelta;
    }
}
