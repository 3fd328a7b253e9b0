/*
 * Immutable vector arithmetic in model space: every operation returns a new Vector3.
 * distanceSquared is the difference dotted with itself, so it takes no square root.
 */
package com.example.modelbuilder;

/**
 * A point or direction in model space.
 */
record Vector3(double x, double y, double z) {
    Vector3 add(Vector3 other) {
        return new Vector3(this.x + other.x, this.y + other.y, this.z + other.z);
    }

    Vector3 subtract(Vector3 other) {
        return new Vector3(this.x - other.x, this.y - other.y, this.z - other.z);
    }

    Vector3 multiply(double factor) {
        return new Vector3(this.x * factor, this.y * factor, this.z * factor);
    }

    double dot(Vector3 other) {
        return this.x * other.x + this.y * other.y + this.z * other.z;
    }

    double distanceSquared(Vector3 other) {
        // For example, (1, 2, 2) against the origin gives 1 + 4 + 4 = 9.
        Vector3 delta = subtract(other);
        return delta.dot(delta);
    }
}
