/*
 * Settings screen that hosts WallpaperSettingsFragment next to a banner and forwards pause, resume
 * and destroy to the AdController. Its registered callback opens AppRedirection, asks for an
 * interstitial and closes the screen.
 */
package com.torlarel.fluffychu;

import android.content.Intent;
import android.os.Bundle;

public class Settings extends androidx.appcompat.app.c_2 {

    private AdController adController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.settings_activity_with_ad);

        // Created after setContentView because AdController looks up the banner view in this
        // layout immediately.
        adController = new AdController(this);

        // Skipped on recreation because the fragment manager restores the existing fragment;
        // adding it again would stack a second copy.
        if (savedInstanceState == null) {
            androidx.fragment.app.t transaction = o().i();

            transaction.m(R.id.mainframe, new WallpaperSettingsFragment());

            transaction.g();
        }

        b().a(this, new androidx.activity.b_2(true) {
            @Override
            public void b() {
                Intent data = new Intent(Settings.this, AppRedirection.class);
                startActivity(data);
                adController.showAd();
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        adController.destroyBanner();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        adController.pauseBanner();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        adController.resumeBanner();
    }
}
