package d.a.d.b.a;

import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

/**
 * Stand-in for the game engine's live wallpaper service. On create it asks for the engine options
 * (e); when the host's surface is first created it creates the game: resources (f), scene (b),
 * populate (c), each started by the callback of the one before. Surface sizes go to d, visibility
 * to B (shown) and y (hidden), and touches to the static fields l ("down", "move", "up"), m and
 * n_2 (surface pixels) and to the scene's touch areas. With several engines (a preview beside the
 * set wallpaper) the one game is shown while any engine is visible and hidden when none is.
 */
public abstract class a_2 extends WallpaperService {
    public static String l = "none";
    public static float m;
    public static float n_2;
    /** Set while hidden; the wallpaper clears it when shown again. */
    protected boolean e_3;
    private d.a.a.Engine engine;
    private int visibleEngines;
    private final d.a.c.h.a_2 textureManager = new d.a.c.h.a_2();
    private final org.andengine.opengl.d.e vertexBufferObjectManager = new org.andengine.opengl.d.e();

    public abstract d.a.b.d.b_2 e();

    public abstract void f(d.a.f.a_2.a_3 onCreateResourcesCallback) throws Exception;

    public abstract void b(d.a.f.a_2.b_2 onCreateSceneCallback) throws Exception;

    public abstract void c(d.a.c.e.e scene, d.a.f.a_2.c_2 onPopulateSceneCallback) throws Exception;

    public void d(org.andengine.opengl.util.c_2 glState, int width, int height) {
    }

    /** Shown. */
    public void B() {
    }

    /** Hidden: the frames stop. */
    protected void y() {
        e_3 = true;
        engine.stop();
    }

    public d.a.a.Engine o() {
        return engine;
    }

    public d.a.c.h.a_2 p() {
        return textureManager;
    }

    public org.andengine.opengl.d.e q() {
        return vertexBufferObjectManager;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        engine = new d.a.a.Engine(e());
    }

    @Override
    public void onDestroy() {
        engine.stop();
        super.onDestroy();
    }

    @Override
    public WallpaperService.Engine onCreateEngine() {
        return new GameEngine();
    }

    private class GameEngine extends WallpaperService.Engine {
        private int surfaceWidth = 1;
        private int surfaceHeight = 1;
        private boolean visible;

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            setTouchEventsEnabled(true);
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            if (engine.getScene() != null) {
                return;
            }
            try {
                f(() -> b(scene -> {
                    engine.setScene(scene);
                    c(scene, () -> { });
                }));
            } catch (Exception e) {
                throw new IllegalStateException("Cannot create the game", e);
            }
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            surfaceWidth = width;
            surfaceHeight = height;
            d(new org.andengine.opengl.util.c_2(), width, height);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            if (visible == this.visible) {
                return;
            }
            this.visible = visible;
            if (visible) {
                if (visibleEngines++ == 0) {
                    B();
                }
            } else if (--visibleEngines == 0) {
                y();
            }
        }

        @Override
        public void onTouchEvent(MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    l = "down";
                    break;
                case MotionEvent.ACTION_MOVE:
                    l = "move";
                    break;
                case MotionEvent.ACTION_UP:
                    l = "up";
                    break;
                default:
                    return;
            }
            m = event.getX();
            n_2 = event.getY();
            if (engine.getScene() != null) {
                float[] point = engine.getCamera().toScene(m, n_2, surfaceWidth, surfaceHeight);
                engine.getScene().onSceneTouchEvent(new d.a.e.b.a_2(event.getActionMasked(), point[0], point[1]));
            }
        }

        @Override
        public void onDestroy() {
            onVisibilityChanged(false);
            super.onDestroy();
        }
    }
}
