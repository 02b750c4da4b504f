/*
 * Declared in increasing angle, so ordinal() times 90 gives the degrees.
 */
package net.midalix.castle.generator;

public enum Rotation {
    DEGREES_0,
    DEGREES_90,
    DEGREES_180,
    DEGREES_270;
}
