/*
 * Keeps a lazily created singleton and a static texture-manager reference, and loading an atlas is
 * a single call to its n method.
 */
package com.torlarel.fluffychu;

/**
 * Loads the texture atlases into the engine. LiveWallpaper calls loadAtlas in onCreateResources,
 * before onCreateScene hands over the texture registry, so an atlas is loaded through the texture
 * manager it was built with.
 */
public class ResourceManager {
    private static ResourceManager instance;
    private static d.a.c.h.a_2 textureManager;

    public static void setTextureManager(d.a.c.h.a_2 manager) {
        textureManager = manager;
    }

    /**
     * Synchronized so that two first calls cannot create two instances; tests clear instance by
     * reflection to get a fresh one.
     */
    public static synchronized ResourceManager getInstance() {
        if (instance == null) {
            instance = new ResourceManager();
        }
        return instance;
    }

    public void loadAtlas(org.andengine.opengl.c.h.c.a_2 atlas) {
        atlas.n();
    }
}
