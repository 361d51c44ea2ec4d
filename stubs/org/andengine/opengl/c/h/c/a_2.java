package org.andengine.opengl.c.h.c;

/** Stand-in for the game engine's bitmap texture atlas: a texture of a given size, loaded into a texture manager. */
public class a_2 {
    private final d.a.c.h.a_2 textureManager;
    private final int width, height;
    private final org.andengine.opengl.c.f options;

    public a_2(d.a.c.h.a_2 textureManager, int width, int height, org.andengine.opengl.c.f options) {
        this.textureManager = textureManager;
        this.width = width;
        this.height = height;
        this.options = options;
    }

    /** Loads the atlas into the texture manager it was built with. */
    public void n() {
        textureManager.load(this);
    }
}
