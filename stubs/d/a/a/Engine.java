package d.a.a;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Stand-in for the game engine's engine: while started, runs a frame on the main looper every
 * FRAME_MILLIS, each passing the seconds since the last frame to the scene.
 */
public class Engine {
    public static final long FRAME_MILLIS = 33;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final d.a.b.d.b_2 engineOptions;
    private d.a.c.e.e scene;
    private boolean running;
    private long lastFrame;
    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            long now = SystemClock.uptimeMillis();
            if (scene != null) {
                scene.onUpdate((now - lastFrame) / 1000f);
            }
            lastFrame = now;
            handler.postDelayed(this, FRAME_MILLIS);
        }
    };

    public Engine(d.a.b.d.b_2 engineOptions) {
        this.engineOptions = engineOptions;
    }

    public d.a.b.b.a_2 getCamera() {
        return engineOptions.getCamera();
    }

    public d.a.c.e.e getScene() {
        return scene;
    }

    public void setScene(d.a.c.e.e scene) {
        this.scene = scene;
    }

    /** Starts the frames, once. */
    public void D() {
        if (!running) {
            running = true;
            lastFrame = SystemClock.uptimeMillis();
            handler.postDelayed(frame, FRAME_MILLIS);
        }
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(frame);
    }
}
