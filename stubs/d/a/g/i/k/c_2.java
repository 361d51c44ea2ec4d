package d.a.g.i.k;

/** Stand-in for one of the game engine's ease functions: ease in and out. */
public class c_2 implements EaseFunction {
    private static final c_2 INSTANCE = new c_2();

    public static c_2 b() {
        return INSTANCE;
    }

    @Override
    public float apply(float share) {
        return share < 0.5f ? 2 * share * share : 1 - 2 * (1 - share) * (1 - share);
    }
}
