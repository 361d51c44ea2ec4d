/*
 * Starts the wallpaper service through Host and checks the scene's rules by driving time, touches,
 * sensor events and surface changes, then reading GameConfig, ActionStatus stages and the sounds
 * played. Most tests change GameConfig fields after start and rely on the running frames to pick
 * up the change, so the order is start, configure, then run or touch. The stage numbers asserted
 * here tie each input to the action it starts, and the millisecond waits bound how long each
 * action may last.
 */
package com.torlarel.fluffychu;

import static com.torlarel.fluffychu.Host.BUTTON_X;
import static com.torlarel.fluffychu.Host.BUTTON_Y;
import static com.torlarel.fluffychu.Host.MASCOT_X;
import static com.torlarel.fluffychu.Host.MASCOT_Y;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.PixelFormat;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;

import java.util.Calendar;

/** The wallpaper as the host starts it, and the rules its jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
    private GameConfig config;

    @Before
    public void setUp() throws Exception {
        Host.resetProcess();
        config = GameConfig.getInstance();
    }

    @Test
    public void startLoadsTheAtlasesPopulatesTheSceneAndRunsFrames() throws Exception {
        Host host = Host.startWallpaper();
        // Start must have filled 50 textures, 30 sprites and 37 tile textures from the loaded
        // atlases.
        assertEquals(50, config.textures.size());
        assertEquals(30, config.sprites.size());
        assertEquals(37, config.tileTextures.size());
        WallpaperScene scene = WallpaperScene.getInstance();
        assertTrue(scene.sprites[0].e0());
        assertFalse(scene.sprites[1].e0());
        assertTrue(ButtonManager.getInstance().button.e0());
        // Sampling a flake's L() before and after 500 ms checks that frames run, not only that the
        // scene was built.
        float y = scene.backLayer.flakes[0].sprite.L();
        host.run(500);
        assertNotEquals(y, scene.backLayer.flakes[0].sprite.L(), 0.01f);
    }

    @Test
    public void closingAPreviewLeavesTheWallpaperBehindItRunning() throws Exception {
        Host host = Host.startWallpaper();
        WallpaperService.Engine preview = host.showEngine();
        host.run(100);
        // Hiding and destroying the second engine must not stop the first engine's frames, which
        // the flake check confirms.
        preview.onVisibilityChanged(false);
        preview.onDestroy();
        float y = WallpaperScene.getInstance().backLayer.flakes[0].sprite.L();
        host.run(500);
        assertNotEquals(y, WallpaperScene.getInstance().backLayer.flakes[0].sprite.L(), 0.01f);
    }

    @Test
    public void eachTapOnTheMascotStartsTheNextAction() throws Exception {
        Host host = Host.startWallpaper();
        // At hour 12 the first tap gives stage 2 with talk_i_like_hugs, and the next tap after
        // settle gives stage 8, so taps step through the actions in order.
        config.hourOfDay = 12;
        host.tap(MASCOT_X, MASCOT_Y);
        assertEquals(2, host.stage());
        assertTrue(host.played(R.raw.talk_i_like_hugs));
        host.settle();
        host.tap(MASCOT_X, MASCOT_Y);
        assertEquals(8, host.stage());
        assertTrue(host.played(R.raw.oooohhh));
    }

    @Test
    public void tapRotationSkipsDisabledActions() throws Exception {
        Host host = Host.startWallpaper();
        // With wonder and sad off, the second tap lands on stage 9 instead of 8, so disabled
        // actions are skipped.
        config.wonderEnabled = false;
        config.sadEnabled = false;
        host.tap(MASCOT_X, MASCOT_Y);
        host.settle();
        host.tap(MASCOT_X, MASCOT_Y);
        assertEquals(9, host.stage());
        assertTrue(host.played(R.raw.funny_face));
    }

    @Test
    public void talkLinesFollowTheHour() throws Exception {
        Host host = Host.startWallpaper();
        // Only talk stays on, so every tap talks; the line depends on hourOfDay, with sleepy at
        // hour 3 and hello at hour 12.
        config.angryEnabled = config.wonderEnabled = config.sadEnabled = config.funnyEnabled = config.achuEnabled
                = config.tongueEnabled = config.jumpEnabled = config.booEnabled = config.popEnabled = config.blowUpEnabled = config.duckEnabled = false;
        config.hourOfDay = 3;
        host.tap(MASCOT_X, MASCOT_Y);
        assertTrue(host.played(R.raw.talk_sleepy));
        host.settle();
        config.hourOfDay = 12;
        host.tap(MASCOT_X, MASCOT_Y);
        assertTrue(host.played(R.raw.talk_hello));
    }

    @Test
    public void achuBalloonAndDuckReturnToIdleWhenTheirAnimationsEnd() throws Exception {
        Host host = Host.startWallpaper();
        // Leaves achu, blow-up and duck on: taps give stages 10, 32 and 33, which return to 0
        // within 2500, 4500 and 4000 ms.
        config.angryEnabled = config.talkEnabled = config.wonderEnabled = config.sadEnabled = config.funnyEnabled
                = config.tongueEnabled = config.jumpEnabled = config.booEnabled = config.popEnabled = false;
        host.tap(MASCOT_X, MASCOT_Y);
        assertEquals(10, host.stage());
        host.run(2500);
        assertEquals(0, host.stage());
        host.tap(MASCOT_X, MASCOT_Y);
        assertEquals(32, host.stage());
        host.run(4500);
        assertEquals(0, host.stage());
        assertTrue(host.played(R.raw.baloon_air) && host.played(R.raw.pop_balloon));
        // Matches settle's 1100 ms wait before a tap counts again.
        host.run(1100);
        host.tap(MASCOT_X, MASCOT_Y);
        assertEquals(33, host.stage());
        host.run(4000);
        assertEquals(0, host.stage());
        assertTrue(host.played(R.raw.talk_o_duckling) && host.played(R.raw.duck));
    }

    @Test
    public void strokingTheMascotStartsPettingUntilReleased() throws Exception {
        Host host = Host.startWallpaper();
        CharacterView eyes = WallpaperScene.getInstance().boardLayer.fx;
        d.a.c.g.d_2 eye = eyes.frameOne[config.tapCount];
        float baseX = (float) Host.field(eyes, "baseX"), baseY = (float) Host.field(eyes, "baseY");
        host.touch(MotionEvent.ACTION_MOVE, MASCOT_X, MASCOT_Y);
        // A single move first turns the eye toward the touch by a fixed 10 units: B() and L() sit
        // at base + 10·(dx, dy)/|(dx, dy)|, with the touch scaled into camera units.
        float dx = MASCOT_X * config.touchScaleX - baseX, dy = MASCOT_Y * config.touchScaleY - baseY;
        float length = (float) Math.hypot(dx, dy);
        assertEquals(baseX + 10 * dx / length, eye.B(), 0.01f);
        assertEquals(baseY + 10 * dy / length, eye.L(), 0.01f);
        int frames = 0;
        // Petting starts only after more than 40 frames of moves on the mascot; the loop stops at
        // 100.
        while (host.stage() != 1 && frames++ < 100) {
            host.touch(MotionEvent.ACTION_MOVE, MASCOT_X, MASCOT_Y);
        }
        assertTrue(frames > 40);
        assertEquals(1, host.stage());
        assertTrue(host.played(R.raw.pet01));
        // Releasing away from the mascot ends petting, and stage 0 returns within 2500 ms.
        host.touch(MotionEvent.ACTION_UP, 300, 400);
        host.run(2500);
        assertEquals(0, host.stage());
    }

    private static void shake(Host host, long gapMillis) {
        SensorManager sensors = Host.context().getSystemService(SensorManager.class);
        Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // Three jolts of alternating sign along z, each followed by gapMillis of looper time.
        for (float z : new float[]{15, -15, 15}) {
            shadowOf(sensors).sendSensorEventToListeners(
                    SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[]{0, 0, z}).build());
            host.run(gapMillis);
        }
    }

    @Test
    public void threeQuickJoltsStartTheShakeStage() throws Exception {
        Host host = Host.startWallpaper();
        // Jolts 100 ms apart count as a shake: stage 6 with buu.
        shake(host, 100);
        assertEquals(6, host.stage());
        assertTrue(host.played(R.raw.buu));
    }

    @Test
    public void slowJoltsOrShakeSwitchedOffStartNothing() throws Exception {
        Host host = Host.startWallpaper();
        // At 250 ms apart the jolts are too slow to count.
        shake(host, 250);
        assertEquals(0, host.stage());
        // With shakeEnabled off, even quick jolts are ignored.
        config.shakeEnabled = false;
        shake(host, 100);
        assertEquals(0, host.stage());
    }

    @Test
    public void musicButtonPlaysTheNextSong() throws Exception {
        Host host = Host.startWallpaper();
        // A tap on the button starts stage 31; with shuffle on, lineCount goes to 0 and
        // song_really_like plays.
        host.tap(BUTTON_X, BUTTON_Y);
        host.run(100);
        assertEquals(31, host.stage());
        assertEquals(0, config.lineCount);
        assertTrue(host.played(R.raw.song_really_like));
    }

    @Test
    public void withoutShuffleTheSongRepeatsAndWithoutSongTheButtonHides() throws Exception {
        Host host = Host.startWallpaper();
        // Without shuffle, the current lineCount of 2 is kept and its song plays.
        config.shuffle = false;
        config.lineCount = 2;
        host.tap(BUTTON_X, BUTTON_Y);
        host.run(100);
        assertEquals(2, config.lineCount);
        assertTrue(host.played(R.raw.song_awesome));
        host.settle();
        // With lineCount at -1, e0() of the button turns false within 100 ms.
        config.lineCount = -1;
        host.run(100);
        assertFalse(ButtonManager.getInstance().button.e0());
    }

    @Test
    public void idleActionsStartOnTimersScaledByTheIntensity() throws Exception {
        Host host = Host.startWallpaper();
        // sleepMode 2 keeps the mascot awake at any hour, so only idle actions can play.
        config.sleepMode = 2;
        config.idleActionsIntensity = 40;
        // Intensity 40 gives no idle sound in 40 s, and intensity 0 gives one within 25 s; calling
        // onResume after one frame makes the new value apply at once.
        host.run(100);
        ActionStatus.getInstance().onResume();
        host.run(40000);
        assertFalse(host.played(R.raw.smile) || host.played(R.raw.puu) || host.played(R.raw.hi) || host.played(R.raw.idle_what));
        config.idleActionsIntensity = 0;
        host.run(100);
        ActionStatus.getInstance().onResume();
        host.run(25000);
        assertTrue(host.played(R.raw.smile) || host.played(R.raw.puu) || host.played(R.raw.hi) || host.played(R.raw.idle_what));
        // With idle actions off, 60 s pass after clearing the record without any idle sound.
        config.idleActionsEnabled = false;
        host.settle();
        host.clearPlayed();
        host.run(60000);
        assertFalse(host.played(R.raw.smile) || host.played(R.raw.puu) || host.played(R.raw.hi) || host.played(R.raw.idle_what));
    }

    @Test
    public void mascotSleepsAfterTheAwakeTimeAndATouchWakesHim() throws Exception {
        Host host = Host.startWallpaper();
        config.idleActionsEnabled = false;
        // An awakeTime of 5 puts the mascot to sleep (stage 3) by 6 s at hour 8; a touch down
        // wakes it to stage 4, and it is back at 0 within 1500 ms.
        config.awakeTime = 5;
        config.hourOfDay = 8;
        host.run(6000);
        assertEquals(3, host.stage());
        host.touch(MotionEvent.ACTION_DOWN, MASCOT_X, MASCOT_Y);
        assertEquals(4, host.stage());
        assertTrue(host.played(R.raw.chu_goodmorning));
        host.run(1500);
        assertEquals(0, host.stage());
    }

    @Test
    public void sleepFollowsTheModeAndTheHour() throws Exception {
        Host host = Host.startWallpaper();
        config.idleActionsEnabled = false;
        config.awakeTime = 5;
        // sleepMode 0 sleeps only by the hour, awake at 12 and asleep at 3; sleepMode 2 stays
        // awake even at 3 once the stage is reset.
        config.sleepMode = 0;
        config.hourOfDay = 12;
        host.run(8000);
        assertEquals(0, host.stage());
        config.hourOfDay = 3;
        host.run(8000);
        assertEquals(3, host.stage());
        ActionStatus.getInstance().stage = 0;
        config.sleepMode = 2;
        host.run(8000);
        assertEquals(0, host.stage());
    }

    /** The counter's container: labels, then the three digits. */
    private static d.a.c.a_2 counterBox() {
        d.a.c.a_2 layer = GameConfig.getInstance().layerEffects;
        for (int i = 0; ; i++) {
            // The counter is the first child of layerEffects with exactly six children: three
            // labels, then three digits.
            if (layer.getChildByIndex(i).getChildCount() == 6) {
                return layer.getChildByIndex(i);
            }
        }
    }

    /** The digits the counter shows, or "" while it is hidden. */
    private static String counter() {
        StringBuilder digits = new StringBuilder();
        for (int j = 3; j < 6; j++) {
            d.a.c.g.a_2 digit = (d.a.c.g.a_2) counterBox().getChildByIndex(j);
            if (digit.e0()) {
                // A digit counts only while its e0() is true, and its tile index is the digit
                // appended.
                digits.append(digit.getCurrentTileIndex());
            }
        }
        return digits.toString();
    }

    @Test
    public void counterShowsTheDaysToChristmasThenToNewYear() throws Exception {
        Host.saved().edit().putBoolean("mCounter", true).commit();
        Host host = Host.startWallpaper();
        int day = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        // Day 366 exists only in leap years, where 365 - day would be negative, so the live check
        // skips it.
        if (day < 366) {
            // Counts to day 359 while day < 359, else to 365: day 300 gives 359 - 300 = 59, shown
            // as "059"; day 362 gives 365 - 362 = 3, shown as "003".
            assertEquals(String.format("%03d", day < 359 ? 359 - day : 365 - day), counter());
        }
        config.dayOfYear = 300;
        host.run(100);
        assertEquals("059", counter());
        config.dayOfYear = 362;
        host.run(100);
        assertEquals("003", counter());
        // With the counter off, onPause leaves every digit's e0() false, so counter() reads empty.
        config.counterEnabled = false;
        WallpaperScene.getInstance().onPause();
        assertEquals("", counter());
    }

    @Test
    public void touchPopsABubbleThatComesBackFromTheEdges() throws Exception {
        Host.saved().edit().putBoolean("mBubbles", true).commit();
        Host host = Host.startWallpaper();
        Object[] items = (Object[]) Host.field(Host.field(WallpaperScene.getInstance(), "bonusLayer"), "items");
        d.a.c.g.d_2 bubble = (d.a.c.g.d_2) Host.field(items[0], "sprite");
        bubble.u(300, 400);
        // The touch point is chosen so that touch·touchScaleX + 160 and touch·touchScaleY − 80
        // land on (300, 400) plus half of B0() and A0().
        host.touch(MotionEvent.ACTION_DOWN, (300 + bubble.B0() / 2 - 160) / config.touchScaleX,
                (400 + bubble.A0() / 2 + 80) / config.touchScaleY);
        assertTrue(host.played(R.raw.bubble_pop));
        // A popped bubble's B() drops below 160, and a bubble moved out to 650 is brought back
        // within one frame.
        assertTrue(bubble.B() < 160);
        bubble.u(650, 400);
        host.run(d.a.a.Engine.FRAME_MILLIS);
        assertTrue(bubble.B() < 160);
    }

    @Test
    public void touchOnThePumpkinStartsSparklesAndTheWowStage() throws Exception {
        Host.saved().edit().putBoolean("mPumpkin", true).commit();
        Host host = Host.startWallpaper();
        // A touch at (60, 270) hits the pumpkin: stage 21 starts, wow plays, and the first
        // particle's sprite reports e0().
        host.touch(MotionEvent.ACTION_DOWN, 60, 270);
        host.run(100);
        assertEquals(21, host.stage());
        assertTrue(host.played(R.raw.wow));
        assertTrue(ParticleSystem.particles[0].sprite.e0());
    }

    @Test
    public void backgroundElementsFollowTheirSetting() throws Exception {
        Host.startWallpaper();
        WallpaperScene scene = WallpaperScene.getInstance();
        config.firefliesEnabled = false;
        // sceneState 2 with fireflies off turns flakes off, leaves on at tile 3 and clouds off;
        // sceneState 5 swaps the leaves for clouds.
        config.sceneState = 2;
        scene.updateSprites();
        assertFalse(scene.backLayer.flakes[0].sprite.e0());
        assertTrue(scene.sideLayer.leaves[0].sprite.e0());
        assertEquals(3, scene.sideLayer.leaves[0].sprite.getCurrentTileIndex());
        assertFalse(scene.cloudLayer.particles[0].sprite.e0());
        config.sceneState = 5;
        scene.updateSprites();
        assertFalse(scene.sideLayer.leaves[0].sprite.e0());
        assertTrue(scene.cloudLayer.particles[0].sprite.e0());
    }

    @Test
    public void landscapeSurfaceMovesTheCameraTheButtonAndTheCounter() throws Exception {
        Host host = Host.startWallpaper();
        // Resources are switched to landscape before the swapped 470 × 320 surface arrives.
        RuntimeEnvironment.setQualifiers("+land");
        host.engine.onSurfaceChanged(null, PixelFormat.RGBA_8888, Host.HEIGHT, Host.WIDTH);
        assertTrue(config.landscape);
        // Landscape gives a 960 × 480 camera with marginY 160, and B() and L() put the button at
        // (880, 250) and the counter at (380, 160).
        assertEquals(960, config.width);
        assertEquals(480, config.height);
        assertEquals(160, config.marginY);
        assertEquals(880, ButtonManager.getInstance().button.B(), 0);
        assertEquals(250, ButtonManager.getInstance().button.L(), 0);
        assertEquals(380, counterBox().B(), 0);
        assertEquals(160, counterBox().L(), 0);
    }

    @Test
    public void hidingStopsTheFramesAndTheSensorAndShowingRereadsTheHour() throws Exception {
        Host host = Host.startWallpaper();
        SensorManager sensors = Host.context().getSystemService(SensorManager.class);
        ShakeDetector detector = (ShakeDetector) Host.field(host.service, "sensorListener");
        assertTrue(shadowOf(sensors).hasListener(detector));
        // Hiding removes the shake listener and stops frames, so the flake's L() stays exactly
        // equal after 500 ms.
        host.engine.onVisibilityChanged(false);
        assertFalse(shadowOf(sensors).hasListener(detector));
        float y = WallpaperScene.getInstance().backLayer.flakes[0].sprite.L();
        host.run(500);
        assertEquals(y, WallpaperScene.getInstance().backLayer.flakes[0].sprite.L(), 0);
        // -1 is no real hour, so equality with the clock afterward proves that showing rereads the
        // hour.
        config.hourOfDay = -1;
        host.engine.onVisibilityChanged(true);
        assertTrue(shadowOf(sensors).hasListener(detector));
        assertEquals(Calendar.getInstance().get(Calendar.HOUR_OF_DAY), config.hourOfDay);
        host.run(500);
        assertNotEquals(y, WallpaperScene.getInstance().backLayer.flakes[0].sprite.L(), 0.01f);
    }
}
