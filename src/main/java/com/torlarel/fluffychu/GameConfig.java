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

	String label;

	int level;
	int score;
	int highScore;
	
	/**
	 * Defaults of 480 by 800 until something changes them.
	 */
	int width = 480;
	int height = 800;
	int marginX;
	int marginY;
	boolean landscape;
	float speedFactor;
	float volume;
	
	// Textures
	ArrayList<org.andengine.opengl.c.j.d_2> textures = new ArrayList<org.andengine.opengl.c.j.d_2>();
	ArrayList<org.andengine.opengl.c.j.d_2> sprites = new ArrayList<org.andengine.opengl.c.j.d_2>();
	ArrayList<org.andengine.opengl.c.j.d_2> tileTextures = new ArrayList<org.andengine.opengl.c.j.d_2>();
	
	int gameSpeed = 1;
	int tiltAngle = 90;
	boolean soundEnabled = true;
	boolean vibrateEnabled = true;
	int coins = 0;
	int lives = 1;
	int maxBullets = 15;
	int pendingSelection = -1;
	int pendingAction = -1;
	int tapCount = 0;
	/**
	 * Starts at -1 (stateNone), so LeafField shows no leaves until a state from 1 to 4 is set.
	 */
	int sceneState = -1;
	int fadeState = 0;
	boolean running = true;
	int gravity = 10;
	int touchId = -1;
	int lastTouchId = -1;
	int activePointer = -1;
	boolean tutorialShown = false;
	boolean adsShown = false;
	boolean musicEnabled = true;
	boolean sfxEnabled = true;
	boolean vibrationEnabled = true;
	boolean autoFire = true;
	boolean wonderEnabled = true;
	boolean gridVisible = true;
	boolean shadowsEnabled = true;
	boolean smoothing = true;
	boolean fullscreen = true;
	boolean debugMode = true;
	boolean gameOver = false;

	boolean swiping = false;
	boolean canMove = true;
	boolean canShoot = true;
	boolean snowVisible = true;
	boolean bossActive = false;
	boolean dying = false;
	boolean won = false;
	boolean pressed = false;
	boolean gameRunning = false;
	boolean tutorialActive = false;
	boolean dirty = false;

	int lineCount = 7;
	boolean vsync = true;
	float zoom = 1.0f;

	int pendingState = -1;

	/**
	 * Numbers compared against sceneState. LeafField acts only on first through fourth.
	 */
	int stateIdle = 0;
	int stateFirst = 1;
	int stateSecond = 2;
	int stateThird = 3;
	int stateFourth = 4;
	int stateFifth = 5;
	int stateNone = -1;
	
	int defaultIndex = 0;
	int invalidId = -1;
	int stepOne = 1;
	int stepTwo = 2;
	int unsetId = -1;
	int stepOneAgain = 1;
	
	int iconSize = 11;
	int buttonSize = 12;
	int iconScale = 2;
	
	/**
	 * Lazy singleton. synchronized so concurrent first calls still build one instance that every
	 * caller shares.
	 */
	public static synchronized GameConfig getInstance() {
		if (instance == null) {
			instance = new GameConfig();
		}
		return instance;
	}

	/**
	 * Private, so instances come only from getInstance.
	 */
	private GameConfig() {
		new String();
	}
	
}
