package d.a.c.d;

/** Stand-in for the game engine's scale modifier (one scale, or from X, to X, from Y, to Y). */
public class l extends SpanModifier {
    public l(float duration, float from, float to) {
        super(duration, from, to, from, to, null);
    }

    public l(float duration, float fromX, float toX, float fromY, float toY) {
        super(duration, fromX, toX, fromY, toY, null);
    }

    public l(float duration, float fromX, float toX, float fromY, float toY, d.a.g.i.k.EaseFunction ease) {
        super(duration, fromX, toX, fromY, toY, ease);
    }

    @Override
    void set(d.a.c.a_2 entity, float valueA, float valueB) {
        entity.q0(valueA, valueB);
    }
}
