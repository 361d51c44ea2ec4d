/*
 * Builds an ACTION_CHANGE_LIVE_WALLPAPER intent that carries this package's LiveWallpaper
 * component as its extra, starts it, and closes without showing any layout of its own.
 */
package com.torlarel.fluffychu;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

/**
 * Started by Settings on Back: opens the system's live-wallpaper preview for LiveWallpaper, so the
 * user can set it, and finishes.
 */
public class AppRedirection extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                new ComponentName(this, LiveWallpaper.class));
        // A failed start, such as when no activity answers the action, is dropped so that finish
        // still runs.
        try {
            startActivity(intent);
        } catch (Exception exc) {
        }
        finish();
    }
}
