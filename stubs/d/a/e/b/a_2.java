package d.a.e.b;

/** Stand-in for the game engine's touch event: the action and the point in scene coordinates. */
public class a_2 {
    private final int action;
    private final float x, y;

    public a_2(int action, float x, float y) {
        this.action = action;
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
