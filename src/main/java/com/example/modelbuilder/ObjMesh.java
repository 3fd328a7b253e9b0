/*
 * Parsed model: the vertex list and the triangles built from it.
 */
package com.example.modelbuilder;

import java.util.List;

record ObjMesh(List<Vector3> vertices, List<Triangle> triangles) {
}
