/*
 * Round-trips a BuildPlan through write and read: 2 and 0 come back clamped to 4 and 1, and
 * rotation -1 folds to 3.
 */
package com.example.modelbuilder;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class BuildPlanTest {
    @Test
    void readsBackWhatItWroteWithSizeAndLimitClampedAndRotationFolded() {
        BuildPlan written = new BuildPlan("chair", 2, 0, 1, -2, 3, -1, true);

        assertEquals(new BuildPlan("chair", 4, 1, 1, -2, 3, 3, true), BuildPlan.read(written.write()));
    }
}
