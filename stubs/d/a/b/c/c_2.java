package d.a.b.c;

/** Stand-in for the game engine's update handler: called once a frame with the seconds since the last. */
public interface c_2 {
    void C(float secondsElapsed);
}
