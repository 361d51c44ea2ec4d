/*
 * Stores a count handed in by another component. The int extra "key" becomes GameConfig.fadeState
 * and is committed to the app's preferences under sUnlockedItemCount, then the activity closes
 * itself at once. Without extras, the existing fadeState is written unchanged.
 */
package com.torlarel.fluffychu;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;

public class PointReciever extends Activity {

    private GameConfig gameState = GameConfig.getInstance();

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_point_reciever);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            gameState.fadeState = extras.getInt("key");
        } else {
            RandomUtils.getInstance().playSound("error: can't get Bundle extras");
        }

        SharedPreferences progress = getSharedPreferences(getString(R.string.app_package), Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = progress.edit();
        editor.putInt("sUnlockedItemCount", gameState.fadeState);

        // commit writes synchronously, so the value is stored before finish.
        editor.commit();

        RandomUtils.getInstance().playSound("PointReciever - mUnlockedItemCount: " + gameState.fadeState);

        finish();
    }
}
