/*
 * Reads a Wavefront OBJ file line by line into an ObjMesh of vertices and colored triangles.
 * Vertex lines are collected in order, and face lines are fan-triangulated against the vertices
 * read so far. Each triangle takes the color chosen by the latest usemtl, and colors come from the
 * Kd entries of material libraries that mtllib lines name next to the model file. Blank lines, #
 * comments and other keywords are skipped. A file with no vertices or no faces is rejected with
 * IllegalArgumentException.
 */
package com.example.modelbuilder;

import java.io.BufferedReader;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class ObjModelParser {
    private ObjModelParser() {
    }

    /**
     * A usemtl only finds names from libraries read on earlier lines, and an unknown name falls
     * back to white. substring(7) skips the keyword and its space, so material and library names
     * keep any inner spaces.
     */
    static ObjMesh parse(Path objPath) throws IOException {
        List<Vector3> vertices = new ArrayList<>();
        List<Triangle> triangles = new ArrayList<>();
        Map<String, BlockColor> materials = new HashMap<>();
        BlockColor currentColor = BlockColor.white();

        try (BufferedReader reader = Files.newBufferedReader(objPath)) {
            String line;
            while ((line = reader.readLine()) != null) {
                String trimmed = line.trim();
                if (trimmed.isEmpty() || trimmed.startsWith("#")) {
                    continue;
                }
                String[] parts = trimmed.split("\\s+");
                switch (parts[0]) {
                    case "v" -> vertices.add(parseVertex(parts));
                    // Libraries read later overwrite earlier entries of the same name, because
                    // putAll replaces existing keys.
                    case "mtllib" -> materials.putAll(readMaterialLibrary(objPath.getParent(), trimmed.substring(7).trim()));
                    case "usemtl" -> currentColor = materials.getOrDefault(trimmed.substring(7).trim(), BlockColor.white());
                    case "f" -> addFace(parts, vertices, triangles, currentColor);
                    default -> {
                    }
                }
            }
        }

        if (vertices.isEmpty() || triangles.isEmpty()) {
            throw new IllegalArgumentException("OBJ must contain vertices and faces.");
        }
        // List.copyOf gives the mesh unmodifiable lists.
        return new ObjMesh(List.copyOf(vertices), List.copyOf(triangles));
    }

    /**
     * Components after z are ignored, so "v 1 2 3 1.0" keeps x=1, y=2 and z=3.
     */
    private static Vector3 parseVertex(String[] parts) {
        if (parts.length < 4) {
            throw new IllegalArgumentException("Vertex line must contain x, y, and z.");
        }
        return new Vector3(parseDouble(parts[1]), parseDouble(parts[2]), parseDouble(parts[3]));
    }

    // Polygons are split into a triangle fan around the first vertex
    private static void addFace(String[] parts, List<Vector3> vertices, List<Triangle> triangles, BlockColor currentColor) {
        // A face needs at least three vertex references, and shorter lines are skipped without
        // error. Example fan: "f 1 2 3 4" gives the triangles (1,2,3) and (1,3,4).
        if (parts.length < 4) {
            return;
        }
        int first = parseVertexIndex(parts[1], vertices.size());
        for (int index = 2; index < parts.length - 1; index++) {
            int second = parseVertexIndex(parts[index], vertices.size());
            int third = parseVertexIndex(parts[index + 1], vertices.size());
            // Triangles hold the Vector3 objects themselves rather than indices.
            triangles.add(new Triangle(vertices.get(first), vertices.get(second), vertices.get(third), currentColor));
        }
    }

    // OBJ indices are 1-based; negative ones count back from the last vertex
    private static int parseVertexIndex(String token, int vertexCount) {
        // Texture and normal parts after "/" are dropped. With ten vertices, "5/2/7" resolves to
        // index 4 and "-1" resolves to index 9. Index 0, or any reference past the vertices read
        // so far, throws. A non-integer token throws NumberFormatException, which is also an
        // IllegalArgumentException.
        String rawIndex = token.split("/")[0];
        int parsed = Integer.parseInt(rawIndex);
        int index = parsed < 0 ? vertexCount + parsed : parsed - 1;
        if (index < 0 || index >= vertexCount) {
            throw new IllegalArgumentException("Face references a missing vertex: " + token);
        }
        return index;
    }

    /**
     * Only newmtl names and Kd colors are read. A missing library yields an empty map, a Kd before
     * any newmtl is ignored, and a later Kd for the same material overwrites the earlier one.
     */
    private static Map<String, BlockColor> readMaterialLibrary(Path modelDirectory, String materialFileName)
            throws IOException {
        Map<String, BlockColor> materials = new HashMap<>();
        Path materialPath = modelDirectory.resolve(materialFileName).normalize();
        // Reject libraries that escape the model's folder
        if (!materialPath.startsWith(modelDirectory.normalize())) {
            throw new IllegalArgumentException("Material library must be inside the model folder.");
        }
        if (!Files.exists(materialPath)) {
            return materials;
        }
        String currentMaterial = null;
        try (BufferedReader reader = Files.newBufferedReader(materialPath)) {
            String line;
            while ((line = reader.readLine()) != null) {
                String trimmed = line.trim();
                if (trimmed.isEmpty() || trimmed.startsWith("#")) {
                    continue;
                }
                String[] parts = trimmed.split("\\s+");
                if ("newmtl".equals(parts[0]) && parts.length >= 2) {
                    currentMaterial = trimmed.substring(7).trim();
                } else if ("Kd".equals(parts[0]) && parts.length >= 4 && currentMaterial != null) {
                    materials.put(currentMaterial, parseDiffuseColor(parts));
                }
            }
        }
        return materials;
    }

    private static BlockColor parseDiffuseColor(String[] parts) {
        return new BlockColor(colorComponent(parts[1]), colorComponent(parts[2]), colorComponent(parts[3]));
    }

    // Accepts both 0-1 and 0-255 color values
    private static int colorComponent(String value) {
        // Any value up to 1.0 is read on the 0-1 scale, so 0.5 becomes 128 and 1 becomes 255.
        // Larger values are rounded as they are, so 300 clamps to 255, while negative values clamp
        // to 0.
        double parsed = parseDouble(value);
        if (parsed <= 1.0) {
            return clamp((int) Math.round(parsed * 255.0));
        }
        return clamp((int) Math.round(parsed));
    }

    private static double parseDouble(String value) {
        // Locale.ROOT keeps the lowercasing the same whatever the default locale is.
        return Double.parseDouble(value.toLowerCase(Locale.ROOT));
    }

    private static int clamp(int value) {
        return Math.max(0, Math.min(255, value));
    }
}
