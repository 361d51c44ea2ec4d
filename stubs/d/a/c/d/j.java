package d.a.c.d;

/** Stand-in for the game engine's move modifier (from X, to X, from Y, to Y). */
public class j extends Modifier {
    private final float fromX, toX, fromY, toY;

    public j(float duration, float fromX, float toX, float fromY, float toY) {
        this(duration, fromX, toX, fromY, toY, null);
    }

    public j(float duration, float fromX, float toX, float fromY, float toY, d.a.g.i.k.EaseFunction ease) {
        super(duration, ease);
        this.fromX = fromX;
        this.toX = toX;
        this.fromY = fromY;
        this.toY = toY;
    }

    @Override
    protected void apply(d.a.c.a_2 entity, float progress) {
        entity.u(fromX + (toX - fromX) * progress, fromY + (toY - fromY) * progress);
    }
}
