package org.andengine.opengl.c.h.c;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/** Stand-in for the game engine's atlas region factory: places an asset image in an atlas. */
public class b_2 {
    /** Opens the asset and gives the region of the atlas that its image takes at (x, y). */
    public static org.andengine.opengl.c.j.d_2 a(a_2 atlas, Context context, String assetPath, int x, int y) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // Reads the size only, and no pixels reach the atlas, unlike the engine.
        bounds.inJustDecodeBounds = true;
        try (InputStream in = context.getAssets().open(assetPath)) {
            BitmapFactory.decodeStream(in, null, bounds);
        } catch (IOException e) {
            throw new IllegalArgumentException("Cannot open asset " + assetPath, e);
        }
        return new org.andengine.opengl.c.j.d_2(atlas, x, y, bounds.outWidth, bounds.outHeight);
    }
}
