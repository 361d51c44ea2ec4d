package d.a.g.i.k;

/** Stand-in for one of the game engine's ease functions: ease in (slow start, fast end). */
public class b_2 implements EaseFunction {
    private static final b_2 INSTANCE = new b_2();

    public static b_2 b() {
        return INSTANCE;
    }

    @Override
    public float apply(float share) {
        return share * share;
    }
}
