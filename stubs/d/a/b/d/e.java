package d.a.b.d;

/** Stand-in for the game engine's screen orientation. */
public enum e {
    PORTRAIT_FIXED
}
