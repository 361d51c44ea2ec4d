package d.a.g.i.k;

/** Stand-in for the game engine's ease function: maps a share of a modifier's time (0 to 1) to a share of its change. */
public interface EaseFunction {
    float apply(float share);
}
