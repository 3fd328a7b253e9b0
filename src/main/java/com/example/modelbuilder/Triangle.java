/*
 * Three resolved vertex positions plus the material color current when the face was read.
 */
package com.example.modelbuilder;

record Triangle(Vector3 a, Vector3 b, Vector3 c, BlockColor color) {
}
