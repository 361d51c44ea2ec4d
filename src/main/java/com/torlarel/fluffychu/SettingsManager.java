package com.torlarel.fluffychu;

import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

/**
 * Reads and writes GameConfig fields to SharedPreferences. Key strings don't follow the field
 * names. Only these two methods define which key goes with which field, so each field must use the
 * same key and the same type in both.
 */
public class SettingsManager {
    private static SettingsManager instance;
    private GameConfig settings;

    /**
     * Edits go to the object GameConfig.getInstance() returned here, not to a copy.
     */
    private SettingsManager() {
        this.settings = GameConfig.getInstance();
    }

    /**
     * Synchronized so two threads calling at once can't each create a manager.
     */
    public static synchronized SettingsManager getInstance() {
        if (instance == null) {
            instance = new SettingsManager();
        }
        return instance;
    }

    /**
     * Each getter falls back to the field's current value, so a key that was never saved leaves
     * that field as it is. With no file at all, every default stays. The getter type must match
     * the type the key was stored with, or SharedPreferences throws ClassCastException.
     */
    public void loadPreferences(SharedPreferences preferences) {
        settings.soundEnabled = preferences.getBoolean("sTouch", settings.soundEnabled);
        settings.vibrateEnabled = preferences.getBoolean("sSound", settings.vibrateEnabled);
        settings.lives = preferences.getInt("sSleepingMode", settings.lives);
        settings.maxBullets = preferences.getInt("sAwakeTime", settings.maxBullets);
        settings.musicEnabled = preferences.getBoolean("sShake", settings.musicEnabled);
        settings.gameSpeed = preferences.getInt("sCurAppVersion", settings.gameSpeed);
        settings.tiltAngle = preferences.getInt("sButtonPlacement", settings.tiltAngle);
        settings.coins = preferences.getInt("sCurBackground", settings.coins);
        settings.pendingSelection = preferences.getInt("sCurHat", settings.pendingSelection);
        settings.pendingAction = preferences.getInt("sCurGlasses", settings.pendingAction);
        settings.tapCount = preferences.getInt("sCurPupil", settings.tapCount);
        settings.sceneState = preferences.getInt("sAddBackgrounElements", settings.sceneState);
        settings.fadeState = preferences.getInt("sUnlockedItemCount", settings.fadeState);
        settings.running = preferences.getBoolean("sIdleActions", settings.running);
        settings.gravity = preferences.getInt("mIdleActionsIntensity", settings.gravity);
        settings.touchId = preferences.getInt("mCurExtra", settings.touchId);
        settings.lastTouchId = preferences.getInt("mCurTowel", settings.lastTouchId);
        settings.activePointer = preferences.getInt("mCurGround", settings.activePointer);
        settings.tutorialShown = preferences.getBoolean("mPumpkin", settings.tutorialShown);
        settings.adsShown = preferences.getBoolean("mHeartCandies", settings.adsShown);
        settings.sfxEnabled = preferences.getBoolean("sPet", settings.sfxEnabled);
        settings.autoFire = preferences.getBoolean("sTalk", settings.autoFire);
        settings.vibrationEnabled = preferences.getBoolean("sAngry", settings.vibrationEnabled);
        settings.wonderEnabled = preferences.getBoolean("sWonder", settings.wonderEnabled);
        settings.gridVisible = preferences.getBoolean("sSad", settings.gridVisible);
        settings.shadowsEnabled = preferences.getBoolean("sFunny", settings.shadowsEnabled);
        settings.smoothing = preferences.getBoolean("sHey", settings.smoothing);
        settings.fullscreen = preferences.getBoolean("sTongue", settings.fullscreen);
        settings.debugMode = preferences.getBoolean("sJump", settings.debugMode);
        settings.gameOver = preferences.getBoolean("sBoo", settings.gameOver);
        settings.swiping = preferences.getBoolean("sPop", settings.swiping);
        settings.canMove = preferences.getBoolean("mBlowUp", settings.canMove);
        settings.canShoot = preferences.getBoolean("mDuckAction", settings.canShoot);
        settings.snowVisible = preferences.getBoolean("mFireflies", settings.snowVisible);
        settings.bossActive = preferences.getBoolean("mGhost", settings.bossActive);
        settings.dying = preferences.getBoolean("mCounter", settings.dying);
        settings.won = preferences.getBoolean("mChristmasItems", settings.won);
        settings.pressed = preferences.getBoolean("mChristmasLights", settings.pressed);
        settings.gameRunning = preferences.getBoolean("mRockets", settings.gameRunning);
        settings.tutorialActive = preferences.getBoolean("mBubbles", settings.tutorialActive);
        settings.dirty = preferences.getBoolean("mRoyalThemeEnabled", settings.dirty);
        settings.lineCount = preferences.getInt("curSong", settings.lineCount);
        settings.vsync = preferences.getBoolean("mShuffle", settings.vsync);
        // Stored with putFloat, so it has to be read back with getFloat.
        settings.zoom = preferences.getFloat("mScreenRatio", settings.zoom);

        RandomUtils.getInstance().playSound("onPopulateScene - mUnlockedItemCount " + settings.fadeState);

    }

    /**
     * The name must be set before getSharedPreferences(); otherwise the editor writes to the
     * previously named file. Only the keys put here change, and other keys in the file keep their
     * stored values.
     */
    public void savePreferences(PreferenceManager prefs, String xmlName) {
        prefs.setSharedPreferencesName(xmlName);
        android.content.SharedPreferences.Editor editor = prefs.getSharedPreferences().edit();
        editor.putBoolean("sTouch", settings.soundEnabled);
        editor.putBoolean("sSound", settings.vibrateEnabled);
        editor.putInt("sSleepingMode", settings.lives);
        editor.putInt("sAwakeTime", GameConfig.getInstance().maxBullets);
        editor.putBoolean("sShake", settings.musicEnabled);
        editor.putInt("sCurAppVersion", settings.gameSpeed);
        editor.putInt("sButtonPlacement", settings.tiltAngle);
        editor.putInt("sCurBackground", settings.coins);
        editor.putInt("sCurHat", settings.pendingSelection);
        editor.putInt("sCurGlasses", settings.pendingAction);
        editor.putInt("sCurPupil", settings.tapCount);
        editor.putInt("sAddBackgrounElements", settings.sceneState);
        editor.putBoolean("sIdleActions", settings.running);
        editor.putInt("mIdleActionsIntensity", settings.gravity);
        editor.putInt("mCurExtra", settings.touchId);
        editor.putInt("mCurTowel", settings.lastTouchId);
        editor.putInt("mCurGround", settings.activePointer);
        editor.putBoolean("mPumpkin", settings.tutorialShown);
        editor.putBoolean("mHeartCandies", settings.adsShown);
        editor.putBoolean("sPet", settings.sfxEnabled);
        editor.putBoolean("sTalk", settings.autoFire);
        editor.putBoolean("sAngry", settings.vibrationEnabled);
        editor.putBoolean("sWonder", settings.wonderEnabled);
        editor.putBoolean("sSad", settings.gridVisible);
        editor.putBoolean("sFunny", settings.shadowsEnabled);
        editor.putBoolean("sHey", settings.smoothing);
        editor.putBoolean("sTongue", settings.fullscreen);
        editor.putBoolean("sJump", settings.debugMode);
        editor.putBoolean("sBoo", settings.gameOver);
        editor.putBoolean("sPop", settings.swiping);
        editor.putBoolean("mBlowUp", settings.canMove);
        editor.putBoolean("mDuckAction", settings.canShoot);
        editor.putBoolean("mFireflies", settings.snowVisible);
        editor.putBoolean("mGhost", settings.bossActive);
        editor.putBoolean("mCounter", settings.dying);
        editor.putBoolean("mChristmasItems", settings.won);
        editor.putBoolean("mChristmasLights", settings.pressed);
        editor.putBoolean("mRockets", settings.gameRunning);
        editor.putBoolean("mBubbles", settings.tutorialActive);
        editor.putInt("curSong", settings.lineCount);
        editor.putBoolean("mShuffle", settings.vsync);
        editor.putFloat("mScreenRatio", settings.zoom);
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        // A read right after sees the new values, but the disk write can be lost if the process
        // dies first.
        editor.apply();
    }
}
