package org.andengine.opengl.d;

/** Stand-in for the game engine's draw type. */
public enum a_2 {
    DYNAMIC
}
