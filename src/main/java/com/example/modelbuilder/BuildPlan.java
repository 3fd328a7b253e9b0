/*
 * Holds a model build's settings: the uploaded file name, size, limit, offset, rotation and
 * copycat flag. They are saved to and restored from NBT under one nested key. The with methods
 * return changed copies instead of mutating.
 */
package com.example.modelbuilder;

import net.minecraft.nbt.CompoundTag;

record BuildPlan(String fileName, int size, int limit, int offsetX, int offsetY, int offsetZ, int rotation, boolean copycats) {
    /**
     * write nests all fields under this key, and read expects the same nesting.
     */
    static final String TAG_KEY = "ModelBuilderPlan";

    static BuildPlan create(String fileName, int size, int limit) {
        return new BuildPlan(fileName, size, limit, 0, 0, 0, 0, false);
    }

    /**
     * Restoring clamps size to at least 4 and limit to at least 1. Rotation is reduced to 0..3, so
     * a stored -1 reads back as 3.
     */
    static BuildPlan read(CompoundTag tag) {
        CompoundTag saved = tag.m_128469_(TAG_KEY);
        return new BuildPlan(
            saved.m_128461_("File"),
            Math.max(4, saved.m_128451_("Size")),
            Math.max(1, saved.m_128451_("Limit")),
            saved.m_128451_("OffsetX"),
            saved.m_128451_("OffsetY"),
            saved.m_128451_("OffsetZ"),
            Math.floorMod(saved.m_128451_("Rotation"), 4),
            saved.m_128471_("Copycats")
        );
    }

    CompoundTag write() {
        CompoundTag saved = new CompoundTag();
        saved.m_128359_("File", this.fileName);
        saved.m_128405_("Size", this.size);
        saved.m_128405_("Limit", this.limit);
        saved.m_128405_("OffsetX", this.offsetX);
        saved.m_128405_("OffsetY", this.offsetY);
        saved.m_128405_("OffsetZ", this.offsetZ);
        // Rotation is normalized here too, so a plan built directly with rotation 5 is saved as 1.
        saved.m_128405_("Rotation", Math.floorMod(this.rotation, 4));
        saved.m_128379_("Copycats", this.copycats);
        CompoundTag root = new CompoundTag();
        root.m_128365_(TAG_KEY, saved);
        return root;
    }

    /**
     * The size is stored exactly as given; the minimum of 4 is applied only by read.
     */
    BuildPlan withSize(int newSize) {
        return new BuildPlan(this.fileName, newSize, this.limit, this.offsetX, this.offsetY, this.offsetZ, this.rotation, this.copycats);
    }

    BuildPlan withOffset(int newX, int newY, int newZ) {
        return new BuildPlan(this.fileName, this.size, this.limit, newX, newY, newZ, this.rotation, this.copycats);
    }

    /**
     * Normalized like read, so 5 becomes 1 and -1 becomes 3.
     */
    BuildPlan withRotation(int newRotation) {
        return new BuildPlan(this.fileName, this.size, this.limit, this.offsetX, this.offsetY, this.offsetZ, Math.floorMod(newRotation, 4), this.copycats);
    }

    BuildPlan withCopycats(boolean newCopycats) {
        return new BuildPlan(this.fileName, this.size, this.limit, this.offsetX, this.offsetY, this.offsetZ, this.rotation, newCopycats);
    }
}
