/*
 * Holds shared settings and scene references in one lazily created instance that the effect
 * classes read through getInstance. Its fields have package access and are written directly, with
 * no checks on their values. The defaults give a 480 by 800 size with sound and touch on, and most
 * optional effects off.
 */
package com.torlarel.fluffychu;

import java.util.ArrayList;

public class GameConfig {

	private static GameConfig instance;
	
	// Display
	d.a.c.e.e engine;
	d.a.c.a_2 layerBackground;
	d.a.c.a_2 layerMiddle;
	d.a.c.a_2 layerOverlay;
	d.a.c.a_2 layerParticles;
	d.a.c.a_2 layerEffects;

	String versionName;

	int versionCode;
	int hourOfDay;
	int dayOfYear;
	
	/**
	 * The effect classes draw random spawn coordinates from width and height with nextInt, which
	 * throws unless the bound is positive.
	 */
	int width = 480;
	int height = 800;
	/**
	 * The margins shrink the snow wrap bounds, and marginY sets the lower limit at which the
	 * comet's flight ends.
	 */
	int marginX;
	int marginY;
	boolean landscape;
	float touchScaleX;
	float touchScaleY;
	
	// Textures
	ArrayList<org.andengine.opengl.c.j.d_2> textures = new ArrayList<org.andengine.opengl.c.j.d_2>();
	ArrayList<org.andengine.opengl.c.j.d_2> sprites = new ArrayList<org.andengine.opengl.c.j.d_2>();
	ArrayList<org.andengine.opengl.c.j.d_2> tileTextures = new ArrayList<org.andengine.opengl.c.j.d_2>();
	
	int gameSpeed = 1;
	int buttonPlacement = 90;
	boolean touchEnabled = true;
	boolean soundEnabled = true;
	int background = 0;
	int sleepMode = 1;
	int awakeTime = 15;
	int pendingSelection = -1;
	int pendingAction = -1;
	int tapCount = 0;
	/**
	 * The leaf field compares sceneState with stateFirst through stateFourth. The default -1,
	 * equal to stateNone, matches none of them, so leaves stay hidden and still.
	 */
	int sceneState = -1;
	int fadeState = 0;
	boolean idleActionsEnabled = true;
	int idleActionsIntensity = 10;
	int touchId = -1;
	int lastTouchId = -1;
	int activePointer = -1;
	boolean pumpkinEnabled = false;
	boolean heartCandiesEnabled = false;
	boolean shakeEnabled = true;
	boolean petEnabled = true;
	boolean angryEnabled = true;
	boolean talkEnabled = true;
	boolean wonderEnabled = true;
	boolean sadEnabled = true;
	boolean funnyEnabled = true;
	boolean achuEnabled = true;
	boolean tongueEnabled = true;
	boolean jumpEnabled = true;
	boolean booEnabled = false;

	boolean popEnabled = false;
	boolean blowUpEnabled = true;
	boolean duckEnabled = true;
	/**
	 * firefliesEnabled gates the snow flakes, ghostEnabled the comet and rocketsEnabled the
	 * sparkle bursts; only firefliesEnabled starts true.
	 */
	boolean firefliesEnabled = true;
	boolean ghostEnabled = false;
	boolean counterEnabled = false;
	boolean christmasItemsEnabled = false;
	boolean christmasLightsEnabled = false;
	boolean rocketsEnabled = false;
	boolean bubblesEnabled = false;
	boolean dirty = false;

	int lineCount = 7;
	boolean shuffle = true;
	float zoom = 1.0f;

	int pendingState = -1;

	int stateIdle = 0;
	int stateFirst = 1;
	int stateSecond = 2;
	int stateThird = 3;
	int stateFourth = 4;
	int stateFifth = 5;
	int stateNone = -1;
	
	int defaultIndex = 0;
	int invalidId = -1;
	int orangeScarf = 1;
	int greenSettingsIcon = 2;
	int unsetId = -1;
	int festiveHat = 1;
	
	int luckyGreenHat = 11;
	int royalHat = 12;
	int orangeEyes = 2;
	
	/**
	 * synchronized makes the null check and the creation one step, so concurrent first calls still
	 * share a single instance.
	 */
	public static synchronized GameConfig getInstance() {
		if (instance == null) {
			instance = new GameConfig();
		}
		return instance;
	}

	private GameConfig() {
		new String();
	}
	
}
