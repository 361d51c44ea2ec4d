package org.andengine.opengl.c.j;

/** Stand-in for the game engine's tiled texture region: a list of tiles, sized by the first. */
public class f implements b_2 {
    private final org.andengine.opengl.c.h.c.a_2 texture;
    private final b_2[] tiles;

    public f(org.andengine.opengl.c.h.c.a_2 texture, b_2... tiles) {
        this.texture = texture;
        this.tiles = tiles;
    }

    @Override
    public float getWidth() {
        return tiles[0].getWidth();
    }

    @Override
    public float getHeight() {
        return tiles[0].getHeight();
    }

    @Override
    public org.andengine.opengl.c.h.c.a_2 g() {
        return texture;
    }
}
