package d.a.b.d.i;

/** Stand-in for the game engine's fixed-ratio resolution policy. */
public class c_2 {
    private final float width, height;

    /**
     * Only stored, so nothing here fits the view to the ratio.
     */
    public c_2(float width, float height) {
        this.width = width;
        this.height = height;
    }
}
