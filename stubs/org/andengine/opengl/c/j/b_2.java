package org.andengine.opengl.c.j;

/** Stand-in for the game engine's texture region interface. */
public interface b_2 {
    float getWidth();

    float getHeight();

    org.andengine.opengl.c.h.c.a_2 g();
}
