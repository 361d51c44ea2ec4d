package d.a.c.h;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the game engine's texture manager: keeps the atlases loaded into it. */
public class a_2 {
    private final List<org.andengine.opengl.c.h.c.a_2> loaded = new ArrayList<>();

    public void load(org.andengine.opengl.c.h.c.a_2 atlas) {
        // Only listed here, with nothing sent to the GPU, unlike the engine.
        loaded.add(atlas);
    }

}
