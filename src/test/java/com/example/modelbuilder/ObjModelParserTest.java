/*
 * Checks ObjModelParser.parse on small OBJ texts written to a temporary folder. It covers material
 * colours, polygon splitting and index forms. It also covers the errors for a missing vertex, a
 * model without faces and a material library outside the model's folder.
 */
package com.example.modelbuilder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ObjModelParserTest {
    /**
     * Four corners of a unit square at z 0 and no faces, so tests add f lines before it parses.
     */
    private static final String SQUARE = "v 0 0 0\nv 1 0 0\nv 1 1 0\nv 0 1 0\n";

    @TempDir
    Path folder;

    private ObjMesh parse(String obj) throws IOException {
        Path path = folder.resolve("model.obj");
        Files.writeString(path, obj);
        return ObjModelParser.parse(path);
    }

    @Test
    void coloursFacesFromTheMaterialLibraryInEitherScale() throws IOException {
        // Kd 1 0.5 0 is read on the 0 to 1 scale as 255 128 0, and Kd 10 20 30 on the 0 to 255
        // scale unchanged.
        Files.writeString(folder.resolve("colours.mtl"), "newmtl unit\nKd 1 0.5 0\nnewmtl byte\nKd 10 20 30\n");

        ObjMesh mesh = parse("mtllib colours.mtl\n" + SQUARE
                + "f 1 2 3\nusemtl unit\nf 1 2 3\nusemtl byte\nf 1 2 3\nusemtl unknown\nf 1 2 3\n");

        // The face before any usemtl and the one under the undefined material both come out white.
        assertEquals(List.of(BlockColor.white(), new BlockColor(255, 128, 0), new BlockColor(10, 20, 30), BlockColor.white()),
                mesh.triangles().stream().map(Triangle::color).toList());
    }

    @Test
    void splitsPolygonsIntoFansAndReadsNegativeAndSlashedIndices() throws IOException {
        // Only the number before the first slash names the vertex. The quad fans into 1 2 3 and 1
        // 3 4. The negative indices -1, -4 and -3 count back from the fourth vertex to give 4, 1
        // and 2.
        ObjMesh mesh = parse(SQUARE + "f 1/1/1 2//1 3 4\nf -1 -4/2 -3\n");
        List<Vector3> v = mesh.vertices();

        assertEquals(List.of(
                new Triangle(v.get(0), v.get(1), v.get(2), BlockColor.white()),
                new Triangle(v.get(0), v.get(2), v.get(3), BlockColor.white()),
                new Triangle(v.get(3), v.get(0), v.get(1), BlockColor.white())), mesh.triangles());
    }

    @Test
    void rejectsAMissingVertexAModelWithoutFacesAndALibraryOutsideItsFolder() throws IOException {
        IllegalArgumentException missing = assertThrows(IllegalArgumentException.class, () -> parse(SQUARE + "f 1 2 5\n"));
        assertEquals("Face references a missing vertex: 5", missing.getMessage());

        IllegalArgumentException empty = assertThrows(IllegalArgumentException.class, () -> parse(SQUARE));
        assertEquals("OBJ must contain vertices and faces.", empty.getMessage());

        Files.writeString(folder.resolve("outside.mtl"), "newmtl red\nKd 1 0 0\n");
        // The model sits in a subfolder, so ../outside.mtl points one level above its folder.
        Path model = Files.createDirectory(folder.resolve("model")).resolve("model.obj");
        Files.writeString(model, "mtllib ../outside.mtl\n" + SQUARE + "usemtl red\nf 1 2 3\n");
        IllegalArgumentException outside = assertThrows(IllegalArgumentException.class, () -> ObjModelParser.parse(model));
        assertEquals("Material library must be inside the model folder.", outside.getMessage());
    }
}
