/*
 * Checks resolveUpload. A bare name gets .obj appended, a name already ending in .obj is kept as
 * it is, and a name that climbs out of the upload folder with ../ throws IllegalArgumentException.
 */
package com.example.modelbuilder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;

class ModelBuilderModTest {
    @Test
    void resolveUploadAddsObjAndRefusesNamesThatLeaveTheFolder() {
        Path uploads = Path.of("game", "modelbuilder", "uploads").toAbsolutePath();

        assertEquals(uploads.resolve("chair.obj"), ModelBuilderMod.resolveUpload(uploads, "chair"));
        assertEquals(uploads.resolve("chair.obj"), ModelBuilderMod.resolveUpload(uploads, "chair.obj"));
        assertThrows(IllegalArgumentException.class, () -> ModelBuilderMod.resolveUpload(uploads, "../chair"));
    }
}
