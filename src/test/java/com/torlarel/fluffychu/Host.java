/*
 * Drives the app under Robolectric as Android would: it clears static state, finds the wallpaper
 * service and launcher activity through the package manager rather than by class name, and feeds
 * the engine its surface, visibility and touch callbacks. Time moves only when run idles the main
 * looper, so in a test every frame, timer and posted task advances through run, touch, tap or
 * settle. An instance holds the started service and its first engine, and the static helpers need
 * none.
 */
package com.torlarel.fluffychu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.SoundPool;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;

import java.lang.reflect.Field;
import java.time.Duration;

/**
 * Test helper: plays the host's part (Android starts the components the manifest names, sizes the
 * surface, shows it, delivers touches and runs the main looper) and gives each test a fresh
 * process state, since the project keeps its state in static singletons.
 */
final class Host {
    /** Robolectric's default display, in pixels. */
    static final int WIDTH = 320, HEIGHT = 470;
    /** On the tap target (texture 9) in portrait: GameScene.isOverSprite's box is x 24..124, y 298..418 in camera units. */
    static final float MASCOT_X = 50, MASCOT_Y = 175;
    /** On the music button at its home (560, 90) in portrait, by DraggableSprite's touch formula. */
    static final float BUTTON_X = 300, BUTTON_Y = 100;

    LiveWallpaper service;
    WallpaperService.Engine engine;

    private Host() {
    }

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Statics outlive a test, so each listed class must declare a static field named instance, or
     * NoSuchFieldException is thrown; setting it to null makes the next getInstance build a new
     * one.
     */
    static void resetProcess() throws Exception {
        for (Class<?> type : new Class<?>[]{GameConfig.class, ActionStatus.class, WallpaperScene.class, SettingsManager.class,
                SoundManager.class, ButtonManager.class, RandomUtils.class, ResourceManager.class}) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        // Static fields outside the singletons also carry over, so each goes back to the value the
        // tests start from, such as a deltaTime of 0.1f.
        ActionStatus.actionTimer = 0;
        GameScene.offsetY = 0;
        GameScene.tilt = 0;
        SparkleController.sparklesActive = false;
        LiveWallpaper.deltaTime = 0.1f;
        d.a.d.b.a.a_2.l = "none";
        d.a.d.b.a.a_2.m = 0;
        d.a.d.b.a.a_2.n_2 = 0;
    }

    /** The wallpaper's saved settings, as Settings writes them. */
    static SharedPreferences saved() {
        return context().getSharedPreferences(context().getString(R.string.app_package), Context.MODE_PRIVATE);
    }

    /** Starts the wallpaper service that the manifest names, with a visible surface of the display's size. */
    static Host startWallpaper() throws Exception {
        // Robolectric's MediaPlayer needs media info for a data source before it accepts that
        // source; this gives every source a 250 ms duration.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(250, -1));
        // The shadow SensorManager has no accelerometer of its own, and without one the service
        // gets no sensor for its shake listener.
        shadowOf(context().getSystemService(SensorManager.class)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        // Reads the class that the manifest declares for the wallpaper interface, so a misdeclared
        // service fails here; get(0) throws if none is declared.
        String name = context().getPackageManager().queryIntentServices(
                new Intent(WallpaperService.SERVICE_INTERFACE), PackageManager.GET_META_DATA).get(0).serviceInfo.name;
        Host host = new Host();
        host.service = (LiveWallpaper) Robolectric.setupService(Class.forName(name).asSubclass(LiveWallpaper.class));
        host.engine = host.showEngine();
        // One 100 ms idle lets the first frames and posted work run before tests read the scene.
        host.run(100);
        return host;
    }

    /** Creates one more engine of the service (as for a preview), with a visible surface. */
    WallpaperService.Engine showEngine() {
        // Follows the host's order: create, surface created, sized to the display, then visible;
        // the holder passed is null.
        WallpaperService.Engine shown = service.onCreateEngine();
        shown.onCreate(null);
        shown.onSurfaceCreated(null);
        shown.onSurfaceChanged(null, PixelFormat.RGBA_8888, WIDTH, HEIGHT);
        shown.onVisibilityChanged(true);
        return shown;
    }

    /** Lets the main looper run, and the wallpaper's frames with it, for the given milliseconds. */
    void run(long millis) {
        // idleFor advances the looper clock and runs everything due within that time, including
        // repeating frame posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** One touch event, delivered only if the engine has asked for touches, as Android does, then one frame. */
    void touch(int action, float x, float y) throws Exception {
        // mWindowFlags keeps FLAG_NOT_TOUCHABLE until the engine enables touch events, so reading
        // it by reflection shows whether a real host would deliver the event.
        Field flags = WallpaperService.Engine.class.getDeclaredField("mWindowFlags");
        flags.setAccessible(true);
        if ((flags.getInt(engine) & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) == 0) {
            engine.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        }
        // A frame runs even when the event was dropped, so each touch call advances time by one
        // frame.
        run(d.a.a.Engine.FRAME_MILLIS);
    }

    void tap(float x, float y) throws Exception {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    /** Whether SoundManager has played the sound. */
    boolean played(int rawId) throws Exception {
        // Reads SoundManager's private soundPool; Robolectric records every resource id played on
        // it until clearPlayed.
        return shadowOf((SoundPool) field(SoundManager.getInstance(), "soundPool")).wasResourcePlayed(rawId);
    }

    void clearPlayed() throws Exception {
        shadowOf((SoundPool) field(SoundManager.getInstance(), "soundPool")).clearPlayed();
    }

    int stage() {
        return ActionStatus.getInstance().stage;
    }

    /** Runs frames until the mascot is back at stage 0 and taps count again. */
    void settle() {
        // Waits at most 300 × 100 ms = 30 s for stage 0 and does not fail if it never comes; the
        // extra 1100 ms then covers the wait before taps count.
        for (int i = 0; i < 300 && stage() != 0; i++) {
            run(100);
        }
        run(1100);
    }

    /**
     * getDeclaredField searches only the runtime class itself, so a field declared in a superclass
     * throws NoSuchFieldException.
     */
    static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** Opens the activity that the manifest names as the launcher, as the launcher does. */
    static ActivityController<? extends Settings> openSettings() throws Exception {
        Intent launch = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        Class<? extends Settings> type = Class.forName(launch.getComponent().getClassName()).asSubclass(Settings.class);
        return Robolectric.buildActivity(type, launch).setup();
    }

    /** Clicks the row of the screen whose text is the given one, as a user does. */
    static void clickRow(Activity activity, String text) {
        // If no view shows the text, find returns null and the loop throws NullPointerException;
        // otherwise it climbs from the label to its first clickable ancestor.
        View row = find(activity.findViewById(R.id.mainframe), text);
        while (!row.isClickable()) {
            row = (View) row.getParent();
        }
        row.performClick();
    }

    static View find(View view, String text) {
        // Searches depth-first and returns the first match in child order; contentEquals compares
        // characters, so styled text still matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
