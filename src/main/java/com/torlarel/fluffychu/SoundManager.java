/*
 * Keeps 47 sound clips in one SoundPool, indexed 0 to 46 in the fixed order set by init, and stops
 * a clip from restarting while it still plays. play and playWithRate mark a slot busy and record
 * its start time. updateStreams, called once per frame by LiveWallpaper, clears the mark once the
 * clip's measured duration has passed. init must run before any play or stop, and release ends the
 * pool.
 */
package com.torlarel.fluffychu;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Build;

public class SoundManager {

    private static SoundManager instance;
    @SuppressWarnings("deprecation")
    private SoundPool soundPool;
    private Context context;
    /**
     * Parallel arrays with one entry per clip index; their size must match the 47 used in every
     * loop and in init.
     */
    private int[] streamIds = new int[47];
    private int[] loadIds = new int[47];
    private int[] resIds = new int[47];
    private int[] durations = new int[47];
    private boolean[] playing = new boolean[47];
    private long[] startTimes = new long[47];

    private SoundManager() {
    }

    private void releasePlayer(MediaPlayer player) {
        if (player != null) {
            if (!player.isPlaying()) {
                player.stop();
            }
            player.release();
        }
    }

    public static synchronized SoundManager getInstance() {
        if (instance == null) {
            instance = new SoundManager();
        }
        return instance;
    }

    /**
     * Opens the clip in a temporary MediaPlayer only to read its length in milliseconds, then
     * releases it.
     */
    private long getSoundDuration(int resId) {

        MediaPlayer mediaPlayer = MediaPlayer.create(context, resId);
        int duration = mediaPlayer.getDuration();
        releasePlayer(mediaPlayer);

        return duration;
    }

    public void init(Context ctx) {

        context = ctx;

        resIds[0] = R.raw.aghrr01_angry;
        resIds[1] = R.raw.chuchu_wake_up;
        resIds[2] = R.raw.funny_face;
        resIds[3] = R.raw.achu;

        resIds[4] = R.raw.humh_sad;
        resIds[5] = R.raw.pop;
        resIds[6] = R.raw.show_tongue;
        resIds[7] = R.raw.jump;
        resIds[8] = R.raw.oooohhh;

        resIds[9] = R.raw.talk_hello;
        resIds[10] = R.raw.chu_goodmorning;
        resIds[11] = R.raw.talk_lovely_day;
        resIds[12] = R.raw.talk_sleepy;
        resIds[13] = R.raw.talk_have_a_sweet_dreams;
        resIds[14] = R.raw.talk_goodnight;
        resIds[15] = R.raw.pet01;
        resIds[16] = R.raw.buu;
        resIds[17] = R.raw.boo;
        resIds[18] = R.raw.pop_like_donkey;
        resIds[19] = R.raw.smile;
        resIds[20] = R.raw.puu;
        resIds[21] = R.raw.hi;
        resIds[22] = R.raw.talk_oh_summer;
        resIds[23] = R.raw.talk_i_like_hugs;
        resIds[24] = R.raw.idle_what;
        resIds[25] = R.raw.no;
        resIds[26] = R.raw.i_luv_falling_leaves;
        resIds[27] = R.raw.tidadabum;

        resIds[28] = R.raw.wow;

        resIds[29] = R.raw.trick_or_treat;
        resIds[30] = R.raw.scray;
        resIds[31] = R.raw.song_xmas;
        resIds[32] = R.raw.song_really_like;
        resIds[33] = R.raw.have_a_fluffy_xmas;
        resIds[34] = R.raw.have_a_fluffy_newyear;
        resIds[35] = R.raw.jingle_bells;
        resIds[36] = R.raw.oh_the_lov_is_in_the_ear;
        resIds[37] = R.raw.bubble_pop;
        resIds[38] = R.raw.yeah_its_spring;
        resIds[39] = R.raw.song_letitgo;
        resIds[40] = R.raw.song_merry_xmas;
        resIds[41] = R.raw.song_rockin_around;
        resIds[42] = R.raw.song_awesome;

        resIds[43] = R.raw.baloon_air;
        resIds[44] = R.raw.pop_balloon;
        resIds[45] = R.raw.duck;
        resIds[46] = R.raw.talk_o_duckling;

        // At most 10 clips sound at once. Lollipop and later use the Builder; older versions use
        // the constructor with the music stream.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            soundPool = new SoundPool.Builder().setMaxStreams(10).build();
        } else {
            soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
        }
        for (int i = 0; i < 47; i++) {

            // -1 marks a clip as not loaded, and play and stop skip such slots.
            loadIds[i] = -1;
            loadIds[i] = soundPool.load(context, resIds[i], 1);
            durations[i] = (int) getSoundDuration(resIds[i]);
        }
    }

    /**
     * Acts only while sound is enabled; with sound off, playing flags stay set until updateStreams
     * clears them.
     */
    public void stopAll() {
        for (int i = 0; i < 47; i++)

            if (GameConfig.getInstance().soundEnabled) {

                playing[i] = false;
                if (soundPool != null) {
                    soundPool.stop(streamIds[i]);
                }
            }
    }

    public void play(int fileId) {
        if (GameConfig.getInstance().soundEnabled) {
            if (loadIds[fileId] != -1) {

                // A clip already marked playing is ignored: calling play(5) twice within one
                // second on a 2 s clip plays it once.
                if (!playing[fileId]) {
                    playing[fileId] = true;
                    startTimes[fileId] = System.currentTimeMillis();
                    streamIds[fileId] = soundPool.play(loadIds[fileId], 1, 1, 0, 0, 1.0f);
                }
            }
        }
    }

    public void playWithRate(int fileId, float rate) {
        if (GameConfig.getInstance().soundEnabled) {
            if (loadIds[fileId] != -1) {

                if (!playing[fileId]) {
                    playing[fileId] = true;
                    startTimes[fileId] = System.currentTimeMillis();
                    // The rate changes playback speed but not the stored duration. At rate 2.0 a
                    // 1200 ms clip ends after 600 ms, yet its slot stays blocked for 1200 ms.
                    streamIds[fileId] = soundPool.play(loadIds[fileId], 1, 1, 0, 0, rate);
                }
            }
        }
    }

    /**
     * Afterwards the pool is null, so init must run again before any play.
     */
    public void release() {
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
    }

    public void stop(int fileID) {
        if (GameConfig.getInstance().soundEnabled) {
            if (loadIds[fileID] != -1) {
                playing[fileID] = false;
                soundPool.stop(streamIds[fileID]);
            }
        }
    }

    public void updateStreams() {
        for (int i = 0; i < 47; i++) {
            if (playing[i]) {
                // Example: a clip started at 10000 ms with duration 1500 frees its slot on the
                // first frame after 11500 ms.
                if (System.currentTimeMillis() - startTimes[i] > durations[i]) {
                    playing[i] = false;
                }
            }
        }
    }
}
