package d.a.b.d;

/** Stand-in for the game engine's engine options: what the wallpaper asks of the engine, with its camera. */
public class b_2 {
    /**
     * The stub stores fullscreen, orientation and resolution policy but gives back only the
     * camera, unlike the engine's options, which expose each.
     */
    private final boolean fullscreen;
    private final e orientation;
    private final d.a.b.d.i.c_2 resolutionPolicy;
    private final d.a.b.b.a_2 camera;
    private final RenderOptions renderOptions = new RenderOptions();

    public b_2(boolean fullscreen, e orientation, d.a.b.d.i.c_2 resolutionPolicy, d.a.b.b.a_2 camera) {
        this.fullscreen = fullscreen;
        this.orientation = orientation;
        this.resolutionPolicy = resolutionPolicy;
        this.camera = camera;
    }

    public RenderOptions e() {
        return renderOptions;
    }

    public d.a.b.b.a_2 getCamera() {
        return camera;
    }

    public static class RenderOptions {
        private boolean dithering;

        public RenderOptions c(boolean dithering) {
            this.dithering = dithering;
            return this;
        }
    }
}
