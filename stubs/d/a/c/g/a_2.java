package d.a.c.g;

/** Stand-in for the game engine's animated sprite: a sprite that shows one tile of a tiled region at a time. */
public class a_2 extends d_2 {
    private int currentTileIndex;

    public a_2(float x, float y, org.andengine.opengl.c.j.f tiledRegion, org.andengine.opengl.d.e vertexBufferObjectManager) {
        super(x, y, tiledRegion, vertexBufferObjectManager);
    }

    public a_2(float x, float y, org.andengine.opengl.c.j.f tiledRegion, org.andengine.opengl.d.e vertexBufferObjectManager,
               org.andengine.opengl.d.a_2 drawType) {
        this(x, y, tiledRegion, vertexBufferObjectManager);
    }

    public void Q0(int tileIndex) {
        currentTileIndex = tileIndex;
    }

    public int getCurrentTileIndex() {
        return currentTileIndex;
    }
}
