package org.andengine.opengl.c.j;

/** Stand-in for the game engine's texture region: a rectangle of an atlas. */
public class d_2 implements b_2 {
    private final org.andengine.opengl.c.h.c.a_2 texture;
    /**
     * The stub keeps x and y but never returns them, unlike the engine's region, which gives them
     * back.
     */
    private final float x, y, width, height;

    public d_2(org.andengine.opengl.c.h.c.a_2 texture, float x, float y, float width, float height) {
        this.texture = texture;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    @Override
    public float getWidth() {
        return width;
    }

    @Override
    public float getHeight() {
        return height;
    }

    @Override
    public org.andengine.opengl.c.h.c.a_2 g() {
        return texture;
    }
}
