package d.a.f;

/** Stand-in for the game engine's game callbacks: each step of creating the game calls the next. */
public interface a_2 {
    interface a_3 {
        void a() throws Exception;
    }

    interface b_2 {
        void a(d.a.c.e.e scene) throws Exception;
    }

    interface c_2 {
        void a() throws Exception;
    }
}
