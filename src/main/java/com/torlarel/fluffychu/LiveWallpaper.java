/*
 * Runs the live wallpaper on top of the engine superclass. e() builds the camera and engine
 * options from the GameConfig size, f() loads three texture atlases and cuts them into regions
 * listed in text assets, and b() creates the scene with five layers. c() then populates the scene
 * and registers the per-frame handler. Shared state lives in singletons (GameConfig, ActionStatus,
 * SoundManager and others), which the constructor fetches once and which every frame mutates.
 * updateCamera recomputes the logical size, touch scale and margins whenever the surface changes;
 * B() re-registers the shake sensor and clock values on resume, and y() undoes the sensor and
 * sound work.
 */
package com.torlarel.fluffychu;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import java.util.Calendar;

public class LiveWallpaper extends d.a.d.b.a.a_2 {

    public static int baseWidth = 480;
    static int displayWidth, displayHeight;
    /**
     * Seconds since the previous frame, read by ParticleSystem and the per-frame updates; it stays
     * at 0.1 until the first frame measures it.
     */
    static float deltaTime = 0.1f;
    /**
     * Created in b() and handed to ResourceManager before any layer or sprite exists.
     */
    static d.a.c.h.a_2 textureRegistry;
    private final String material0Name = new String("material0");
    private final String material1Name = new String("material1");
    private final String material2Name = new String("material2");
    private Display display;
    private Point screenSize;
    private d.a.b.b.a_2 camera;
    private org.andengine.opengl.c.h.c.a_2 material0Atlas, material1Atlas, material2Atlas;
    private org.andengine.opengl.c.j.d_2 material0Region, material1Region, material2Region;
    private SensorManager sensorManager;
    private ShakeDetector sensorListener;
    /**
     * Holds a timestamp between frames and, briefly inside the update handler, the elapsed
     * milliseconds.
     */
    private long lastFrameTime = System.currentTimeMillis();
    private GameConfig gameState;
    private ActionStatus actionStatus;
    private SettingsManager progressStore;
    /**
     * Rectangles read from the materialN.txt assets in f(); record i here becomes entry i of the
     * matching GameConfig list.
     */
    public LevelData points0 = new LevelData();
    public LevelData points1 = new LevelData();
    public LevelData points2 = new LevelData();
    private RandomUtils gameUtils;
    private WallpaperScene effects;
    private ButtonManager buttonManager;
    private SoundManager soundManager;

    /**
     * Runs once per frame. It measures the frame time, then updates actions, buttons, the scene
     * and sounds in that order, and finally clears the one-frame flags.
     */
    private void registerUpdateHandler(d.a.c.e.e pScene) {
        pScene.m0(new d.a.b.c.c_2() {

            @Override
            public void C(final float pSecondsElapsed) {
                // Example: the previous frame ended at 10000 ms and now is 10040 ms, so elapsed is
                // 40 and deltaTime becomes 0.04 s. An elapsed time of 0 keeps the previous
                // deltaTime.
                lastFrameTime = System.currentTimeMillis() - lastFrameTime;
                if (lastFrameTime > 0) {
                    deltaTime = (float) lastFrameTime * 0.001f;
                }
                // A long gap such as a 2 s pause would give 2.0 and make everything jump, so any
                // step above 0.7 s is replaced by 0.04 s.
                if (deltaTime > 0.7f) {
                    deltaTime = 0.04f;
                }

                // These updates read the shake and action flags before the lines below clear them,
                // so each set flag is seen for exactly one frame.
                actionStatus.updateStatus();
                buttonManager.handleTap();
                effects.onUpdate();
                soundManager.updateStreams();
                // actionStatus is the same object ActionStatus.getInstance() returns, so these
                // lines clear flags on one instance.
                actionStatus.shakeDetected = false;
                ActionStatus.getInstance().actionStarted = false;

                ActionStatus.getInstance().finishedFlag = false;

                if (l.equals("up")) {
                    n_2 = m = 0;
                }

                l = "none";

                // Stored after all updates, so the next elapsed time counts from the end of this
                // frame.
                lastFrameTime = System.currentTimeMillis();
            }
        });
    }

    private int getVersionCode() {
        int version = 0;
        try {
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            version = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return version; //returns 0 if fail
    }

    private String getVersionName() {
        String label = null;
        try {
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            label = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            gameUtils.playSound(e.getMessage());
        }
        return label; //returns null if fail
    }

    /**
     * Recomputes the logical size, touch scale and crop margins from the landscape flag and the
     * current display size; c(), d() and B() all call it.
     */
    private void updateCamera() {
        if (gameState.landscape == false) {
            // Example: portrait with zoom 1.0 gives a 480 by 960 logical area, and landscape swaps
            // it to 960 by 480. Zoom scales only the long side.
            GameConfig.getInstance().width = 480;
            GameConfig.getInstance().height = (int) (gameState.zoom * 960.0f);
        }
        if (gameState.landscape == true) {
            GameConfig.getInstance().width = (int) (gameState.zoom * 960.0f);
            GameConfig.getInstance().height = 480;
        }

        // The display size is read on every call so the touch scale follows rotation; for example,
        // 480 logical units on a screen 1080 px wide give touchScaleX 0.444.
        display.getSize(screenSize);
        displayWidth = screenSize.x;
        displayHeight = screenSize.y;
        GameConfig.getInstance().touchScaleX = ((float) GameConfig.getInstance().width / (float) displayWidth);
        GameConfig.getInstance().touchScaleY = ((float) GameConfig.getInstance().height / (float) displayHeight);

        //Set camera bounds
        camera.J(0, 0, GameConfig.getInstance().width, GameConfig.getInstance().height);

        //Center the camera
        camera.M(400, 400);

        //crop
        if (gameState.landscape == false) {
            // Portrait uses marginX -160, and landscape uses marginY 160 with marginX 0.
            GameConfig.getInstance().marginX = -160;
            GameConfig.getInstance().marginY = 0;
        }
        if (gameState.landscape == true) {
            GameConfig.getInstance().marginX = 0;
            GameConfig.getInstance().marginY = 160;
        }

        gameUtils.playSound("mCameraY " + GameConfig.getInstance().marginY);

        // Runs after the new size and margins are stored, so the repositioned buttons see the
        // updated values.
        if (buttonManager != null)
            buttonManager.repositionButton();

        if (effects != null)
            effects.onPause();

        RandomUtils.getInstance().playSound("cameraX " + gameState.marginX);
        RandomUtils.getInstance().playSound("cameraY " + gameState.marginY);
    }

    /**
     * Undoes what B() registers: the accelerometer listener is removed and all sounds stop, so no
     * shakes or sounds arrive while the wallpaper is paused.
     */
    @Override
    protected void y() {
        super.y();
        gameUtils.playSound("onPause()");
        sensorManager.unregisterListener(sensorListener);
        SoundManager.getInstance().stopAll();
    }

    /**
     * Re-reads the hour and day on each resume so time-based content matches the clock. It
     * registers the accelerometer at UI rate and recalculates the camera in case the orientation
     * changed while paused.
     */
    @Override
    public void B() {
        super.B();
        e_3 = false;
        o().D();
        gameUtils.playSound("onResume");
        gameState.hourOfDay = getHourOfDay();
        gameState.dayOfYear = getDayOfYear();
        sensorManager.registerListener(sensorListener,
                sensorManager.getDefaultSensor(
                        Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_UI);

        updateCamera();
    }

    public int getDayOfYear() {
        // (1 January = 1)
        Calendar cal = Calendar.getInstance();
        return cal.get(Calendar.DAY_OF_YEAR);
    }

    public int getHourOfDay() {
        // (12 midnight = 0)
        Log.i(">>>>>>>>>>>>>>>", "GetTime()");
        Calendar cal = Calendar.getInstance();
        return cal.get(Calendar.HOUR_OF_DAY);
    }

    /**
     * The texture registry goes to ResourceManager first, then the scene gets five layers attached
     * in this order; reordering the U calls changes their order in the scene.
     */
    @Override
    public void b(d.a.f.a_2.b_2 pOnCreateSceneCallback) throws Exception {
        gameUtils.playSound("onCreateScene");
        textureRegistry = new d.a.c.h.a_2();
        ResourceManager.setTextureManager(textureRegistry);

        GameConfig.getInstance().engine = new d.a.c.e.e();
        GameConfig.getInstance().engine.z0(false);

        GameConfig.getInstance().layerBackground = new d.a.c.a_2();
        GameConfig.getInstance().layerMiddle = new d.a.c.a_2();
        GameConfig.getInstance().layerOverlay = new d.a.c.a_2();
        GameConfig.getInstance().layerParticles = new d.a.c.a_2();
        GameConfig.getInstance().layerEffects = new d.a.c.a_2();

        GameConfig.getInstance().engine.U(GameConfig.getInstance().layerBackground);
        GameConfig.getInstance().engine.U(GameConfig.getInstance().layerMiddle);
        GameConfig.getInstance().engine.U(GameConfig.getInstance().layerOverlay);
        GameConfig.getInstance().engine.U(GameConfig.getInstance().layerParticles);
        GameConfig.getInstance().engine.U(GameConfig.getInstance().layerEffects);

        pOnCreateSceneCallback.a(GameConfig.getInstance().engine);
    }

    /**
     * Order matters here. Buttons and sprites are created before the handler starts updating them,
     * and updateCamera then repositions the buttons. Preferences load before the stage reset and
     * before the first updateButton and updateSprites calls.
     */
    @Override
    public void c(d.a.c.e.e pScene, d.a.f.a_2.c_2 pOnPopulateSceneCallback) throws Exception {
        gameUtils.playSound("onPopulateScene");
        buttonManager.createButton(q());
        effects.initSprites(q());
        registerUpdateHandler(pScene);
        updateCamera();
        progressStore.loadPreferences(getSharedPreferences(
                getString(R.string.app_package), 0));
        actionStatus.stage = 0;
        actionStatus.onResume();

        buttonManager.updateButton();
        effects.updateSprites();

        pOnPopulateSceneCallback.a();
    }

    /**
     * Receives the new surface size. Width greater than height counts as landscape, so a square
     * surface is portrait. Example: 1920 by 1080 sets landscape, and updateCamera then uses 960
     * times zoom by 480.
     */
    @Override
    public void d(final org.andengine.opengl.util.c_2 pOnCreateEngineOptionsCallback,
                  final int width, final int height) {

        gameState.landscape = false;

        if (width > height) {
            gameState.landscape = true;
        } else {
            gameState.landscape = false;
        }

        gameUtils.playSound("onSurfaceChanged");
        gameUtils.playSound("Landscape = " + gameState.landscape);

        updateCamera();
    }

    /**
     * Runs before resources and the scene exist. It records version info, creates the shake
     * detector (registered later in B()), and sizes the logical area from the landscape flag as it
     * stands. The camera and engine options it builds share that size and use fixed portrait.
     */
    @Override
    public d.a.b.d.b_2 e() {

        GameConfig.getInstance().versionCode = getVersionCode();
        GameConfig.getInstance().versionName = getVersionName();

        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        sensorListener = new ShakeDetector();
        sensorListener.setListener(new ShakeDetector.OnShakeListener() {
            @Override
            public void onShake() {
                // Shakes are ignored while shakeEnabled is off; the frame handler clears the flag
                // after one frame.
                if (GameConfig.getInstance().shakeEnabled)
                    ActionStatus.getInstance().shakeDetected = true;
            }
        });

        // Same sizing as updateCamera, repeated here because the camera that updateCamera
        // configures does not exist yet.
        if (gameState.landscape == false) {
            GameConfig.getInstance().width = 480;
            GameConfig.getInstance().height = (int) (gameState.zoom * 960.0f);
        }
        if (gameState.landscape == true) {
            GameConfig.getInstance().width = (int) (gameState.zoom * 960.0f);
            GameConfig.getInstance().height = 480;
        }

        display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        display.getSize(screenSize);
        displayWidth = screenSize.x;
        displayHeight = screenSize.y;
        GameConfig.getInstance().touchScaleX = ((float) GameConfig.getInstance().width / (float) displayWidth);
        GameConfig.getInstance().touchScaleY = ((float) GameConfig.getInstance().height / (float) displayHeight);

        camera = new d.a.b.b.a_2(0, 0, GameConfig.getInstance().width, GameConfig.getInstance().height);
        camera.N(true);

        final d.a.b.d.b_2 engineOptions = new d.a.b.d.b_2(true, d.a.b.d.e.PORTRAIT_FIXED,
                new d.a.b.d.i.c_2(
                        GameConfig.getInstance().width, GameConfig.getInstance().height), camera);
        engineOptions.e().c(false);

        return engineOptions;
    }

    /**
     * Each of the three 1024 by 1024 atlases holds one materialN.png. The matching materialN.txt
     * lists rectangles in that image, and each record's f1 to f4 becomes one region appended to
     * textures, sprites or tileTextures.
     */
    @Override
    public void f(final d.a.f.a_2.a_3 pOnCreateResourcesCallback) throws Exception {

        material0Atlas = new org.andengine.opengl.c.h.c.a_2(this.p(),
                1024, 1024, org.andengine.opengl.c.f.g);
        material1Atlas = new org.andengine.opengl.c.h.c.a_2(this.p(),
                1024, 1024, org.andengine.opengl.c.f.g);
        material2Atlas = new org.andengine.opengl.c.h.c.a_2(this.p(),
                1024, 1024, org.andengine.opengl.c.f.g);

        material0Region = org.andengine.opengl.c.h.c.b_2.a(material0Atlas, this,
                material0Name + ".png", 0, 0);
        material1Region = org.andengine.opengl.c.h.c.b_2.a(material1Atlas, this,
                material1Name + ".png", 0, 0);
        material2Region = org.andengine.opengl.c.h.c.b_2.a(material2Atlas, this,
                material2Name + ".png", 0, 0);

        points0.loadFromAssets(LiveWallpaper.this, material0Name + ".txt");
        ResourceManager.getInstance().loadAtlas(material0Atlas);
        for (int i = 0; i < points0.size(); i++) {
            LevelData.Record rec0 = points0.getEntry(i);
            // List index equals record index, so record 2 of material0.txt becomes
            // textures.get(2), which ParticleSystem uses.
            GameConfig.getInstance().textures.add(new org.andengine.opengl.c.j.d_2(material0Region.g(),
                    rec0.f1, rec0.f2, rec0.f3, rec0.f4));
        }

        points1.loadFromAssets(LiveWallpaper.this, material1Name + ".txt");
        ResourceManager.getInstance().loadAtlas(material1Atlas);
        for (int i = 0; i < points1.size(); i++) {
            LevelData.Record rec1 = points1.getEntry(i);
            GameConfig.getInstance().sprites.add(new org.andengine.opengl.c.j.d_2(material1Region.g(),
                    rec1.f1, rec1.f2, rec1.f3, rec1.f4));
        }

        points2.loadFromAssets(LiveWallpaper.this, material2Name + ".txt");
        ResourceManager.getInstance().loadAtlas(material2Atlas);
        for (int i = 0; i < points2.size(); i++) {
            LevelData.Record rec2 = points2.getEntry(i);
            GameConfig.getInstance().tileTextures.add(new org.andengine.opengl.c.j.d_2(material2Region.g(),
                    rec2.f1, rec2.f2, rec2.f3, rec2.f4));
        }

        // Only the regions built from the records are kept; the whole-image regions are dropped
        // here.
        material0Region = null;
        material1Region = null;
        material2Region = null;

        // Loads and measures every sound clip, so it runs once here with the other resources.
        SoundManager.getInstance().init(this);
        pOnCreateResourcesCallback.a();
    }

    /**
     * The shared lists are cleared so a later f() starts from empty. Without this, a recreated
     * wallpaper would append after stale regions, and get(2) would return an old one.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        SoundManager.getInstance().release();
        GameConfig.getInstance().textures.clear();
        points0.clear();
        GameConfig.getInstance().sprites.clear();
        points1.clear();
        GameConfig.getInstance().tileTextures.clear();
        points2.clear();
    }

    /**
     * Only fetches the shared singletons; screenSize must exist before e() fills it.
     */
    public LiveWallpaper() {
        gameState = GameConfig.getInstance();
        actionStatus = ActionStatus.getInstance();
        progressStore = SettingsManager.getInstance();
        gameUtils = RandomUtils.getInstance();
        effects = WallpaperScene.getInstance();
        buttonManager = ButtonManager.getInstance();
        soundManager = SoundManager.getInstance();
        screenSize = new Point();
    }
}
