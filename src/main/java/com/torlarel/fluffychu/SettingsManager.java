/*
 * Copies player settings between SharedPreferences and the shared GameConfig instance.
 * loadPreferences reads every key with the field's current value as the default, so a missing key
 * leaves that field unchanged. savePreferences points a PreferenceManager at a named file and
 * writes the values back. The loaded values are what ButtonManager, ParticleSystem3 and
 * SparkleController read from GameConfig on their next update.
 */
package com.torlarel.fluffychu;

import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

/**
 * Reads and writes GameConfig fields to SharedPreferences. Key strings don't always match the
 * field names. Only these two methods define which key goes with which field, so each field must
 * use the same key and the same type in both.
 */
public class SettingsManager {
    private static SettingsManager instance;
    /**
     * This is the config object the other managers read, so values written into it here reach them
     * without further calls.
     */
    private GameConfig settings;

    private SettingsManager() {
        this.settings = GameConfig.getInstance();
    }

    /**
     * Synchronized so only one SettingsManager is created even if the first calls race.
     */
    public static synchronized SettingsManager getInstance() {
        if (instance == null) {
            instance = new SettingsManager();
        }
        return instance;
    }

    /**
     * Each getter must match the type the key was saved with: SharedPreferences throws
     * ClassCastException when, for example, getInt meets a key stored as a boolean. Because fields
     * are read in place, a partial file overwrites only the keys it holds.
     */
    public void loadPreferences(SharedPreferences preferences) {
        settings.touchEnabled = preferences.getBoolean("sTouch", settings.touchEnabled);
        settings.soundEnabled = preferences.getBoolean("sSound", settings.soundEnabled);
        settings.sleepMode = preferences.getInt("sSleepingMode", settings.sleepMode);
        settings.awakeTime = preferences.getInt("sAwakeTime", settings.awakeTime);
        settings.shakeEnabled = preferences.getBoolean("sShake", settings.shakeEnabled);
        settings.gameSpeed = preferences.getInt("sCurAppVersion", settings.gameSpeed);
        // buttonPlacement becomes the Y offset that ButtonManager adds to marginY for the button's
        // home.
        settings.buttonPlacement = preferences.getInt("sButtonPlacement", settings.buttonPlacement);
        settings.background = preferences.getInt("sCurBackground", settings.background);
        settings.pendingSelection = preferences.getInt("sCurHat", settings.pendingSelection);
        settings.pendingAction = preferences.getInt("sCurGlasses", settings.pendingAction);
        settings.tapCount = preferences.getInt("sCurPupil", settings.tapCount);
        // ParticleSystem3 compares sceneState with stateFifth, so the loaded value decides whether
        // particles move and show.
        settings.sceneState = preferences.getInt("sAddBackgrounElements", settings.sceneState);
        settings.fadeState = preferences.getInt("sUnlockedItemCount", settings.fadeState);
        settings.idleActionsEnabled = preferences.getBoolean("sIdleActions", settings.idleActionsEnabled);
        settings.idleActionsIntensity = preferences.getInt("mIdleActionsIntensity", settings.idleActionsIntensity);
        settings.touchId = preferences.getInt("mCurExtra", settings.touchId);
        settings.lastTouchId = preferences.getInt("mCurTowel", settings.lastTouchId);
        settings.activePointer = preferences.getInt("mCurGround", settings.activePointer);
        // pumpkinEnabled gates all of SparkleController.update, so false here stops the sparkle
        // logic.
        settings.pumpkinEnabled = preferences.getBoolean("mPumpkin", settings.pumpkinEnabled);
        settings.heartCandiesEnabled = preferences.getBoolean("mHeartCandies", settings.heartCandiesEnabled);
        settings.petEnabled = preferences.getBoolean("sPet", settings.petEnabled);
        settings.talkEnabled = preferences.getBoolean("sTalk", settings.talkEnabled);
        settings.angryEnabled = preferences.getBoolean("sAngry", settings.angryEnabled);
        settings.wonderEnabled = preferences.getBoolean("sWonder", settings.wonderEnabled);
        settings.sadEnabled = preferences.getBoolean("sSad", settings.sadEnabled);
        settings.funnyEnabled = preferences.getBoolean("sFunny", settings.funnyEnabled);
        settings.achuEnabled = preferences.getBoolean("sHey", settings.achuEnabled);
        settings.tongueEnabled = preferences.getBoolean("sTongue", settings.tongueEnabled);
        settings.jumpEnabled = preferences.getBoolean("sJump", settings.jumpEnabled);
        settings.booEnabled = preferences.getBoolean("sBoo", settings.booEnabled);
        settings.popEnabled = preferences.getBoolean("sPop", settings.popEnabled);
        settings.blowUpEnabled = preferences.getBoolean("mBlowUp", settings.blowUpEnabled);
        settings.duckEnabled = preferences.getBoolean("mDuckAction", settings.duckEnabled);
        settings.firefliesEnabled = preferences.getBoolean("mFireflies", settings.firefliesEnabled);
        settings.ghostEnabled = preferences.getBoolean("mGhost", settings.ghostEnabled);
        settings.counterEnabled = preferences.getBoolean("mCounter", settings.counterEnabled);
        settings.christmasItemsEnabled = preferences.getBoolean("mChristmasItems", settings.christmasItemsEnabled);
        settings.christmasLightsEnabled = preferences.getBoolean("mChristmasLights", settings.christmasLightsEnabled);
        settings.rocketsEnabled = preferences.getBoolean("mRockets", settings.rocketsEnabled);
        settings.bubblesEnabled = preferences.getBoolean("mBubbles", settings.bubblesEnabled);
        settings.dirty = preferences.getBoolean("mRoyalThemeEnabled", settings.dirty);
        // lineCount feeds the test lineCount > -1 in ButtonManager, so a stored -1 makes that test
        // false.
        settings.lineCount = preferences.getInt("curSong", settings.lineCount);
        settings.shuffle = preferences.getBoolean("mShuffle", settings.shuffle);
        // zoom is stored as a float, so savePreferences must keep putFloat for this key.
        settings.zoom = preferences.getFloat("mScreenRatio", settings.zoom);

        RandomUtils.getInstance().playSound("onPopulateScene - mUnlockedItemCount " + settings.fadeState);

    }

    /**
     * The file name is set before getSharedPreferences so that the editor writes to xmlName rather
     * than to a file chosen earlier.
     */
    public void savePreferences(PreferenceManager prefs, String xmlName) {
        prefs.setSharedPreferencesName(xmlName);
        android.content.SharedPreferences.Editor editor = prefs.getSharedPreferences().edit();
        // Keys here must be spelled exactly as in loadPreferences. A misspelled key saves under a
        // new name, and the old value is read back on the next load.
        editor.putBoolean("sTouch", settings.touchEnabled);
        editor.putBoolean("sSound", settings.soundEnabled);
        editor.putInt("sSleepingMode", settings.sleepMode);
        editor.putInt("sAwakeTime", GameConfig.getInstance().awakeTime);
        editor.putBoolean("sShake", settings.shakeEnabled);
        editor.putInt("sCurAppVersion", settings.gameSpeed);
        editor.putInt("sButtonPlacement", settings.buttonPlacement);
        editor.putInt("sCurBackground", settings.background);
        editor.putInt("sCurHat", settings.pendingSelection);
        editor.putInt("sCurGlasses", settings.pendingAction);
        editor.putInt("sCurPupil", settings.tapCount);
        editor.putInt("sAddBackgrounElements", settings.sceneState);
        editor.putBoolean("sIdleActions", settings.idleActionsEnabled);
        editor.putInt("mIdleActionsIntensity", settings.idleActionsIntensity);
        editor.putInt("mCurExtra", settings.touchId);
        editor.putInt("mCurTowel", settings.lastTouchId);
        editor.putInt("mCurGround", settings.activePointer);
        editor.putBoolean("mPumpkin", settings.pumpkinEnabled);
        editor.putBoolean("mHeartCandies", settings.heartCandiesEnabled);
        editor.putBoolean("sPet", settings.petEnabled);
        editor.putBoolean("sTalk", settings.talkEnabled);
        editor.putBoolean("sAngry", settings.angryEnabled);
        editor.putBoolean("sWonder", settings.wonderEnabled);
        editor.putBoolean("sSad", settings.sadEnabled);
        editor.putBoolean("sFunny", settings.funnyEnabled);
        editor.putBoolean("sHey", settings.achuEnabled);
        editor.putBoolean("sTongue", settings.tongueEnabled);
        editor.putBoolean("sJump", settings.jumpEnabled);
        editor.putBoolean("sBoo", settings.booEnabled);
        editor.putBoolean("sPop", settings.popEnabled);
        editor.putBoolean("mBlowUp", settings.blowUpEnabled);
        editor.putBoolean("mDuckAction", settings.duckEnabled);
        editor.putBoolean("mFireflies", settings.firefliesEnabled);
        editor.putBoolean("mGhost", settings.ghostEnabled);
        editor.putBoolean("mCounter", settings.counterEnabled);
        editor.putBoolean("mChristmasItems", settings.christmasItemsEnabled);
        editor.putBoolean("mChristmasLights", settings.christmasLightsEnabled);
        editor.putBoolean("mRockets", settings.rocketsEnabled);
        editor.putBoolean("mBubbles", settings.bubblesEnabled);
        editor.putInt("curSong", settings.lineCount);
        editor.putBoolean("mShuffle", settings.shuffle);
        editor.putFloat("mScreenRatio", settings.zoom);
        // apply updates the in-memory preferences at once and writes to disk in the background
        // without reporting failure, so this method never blocks and never learns whether the
        // write succeeded.
        editor.apply();
    }
}
