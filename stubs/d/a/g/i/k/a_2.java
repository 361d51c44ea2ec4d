package d.a.g.i.k;

/** Stand-in for one of the game engine's ease functions: ease out (fast start, slow end). */
public class a_2 implements EaseFunction {
    private static final a_2 INSTANCE = new a_2();

    public static a_2 b() {
        return INSTANCE;
    }

    @Override
    public float apply(float share) {
        return 1 - (1 - share) * (1 - share);
    }
}
