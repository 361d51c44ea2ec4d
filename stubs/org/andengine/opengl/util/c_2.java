package org.andengine.opengl.util;

/** Stand-in for the game engine's GL state handle; nothing is drawn, so binding does nothing. */
public class c_2 {
    public void l() {
    }
}
