// Stand-in for Minecraft's ModelTransformationMode (class_811).
package net.minecraft;

public enum class_811 {
    FIRST_PERSON_RIGHT_HAND
}
