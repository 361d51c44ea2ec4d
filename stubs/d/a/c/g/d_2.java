package d.a.c.g;

/** Stand-in for the game engine's sprite: an entity sized by its texture region. It draws nothing. */
public class d_2 extends d.a.c.a_2 {
    public d_2(float x, float y, org.andengine.opengl.c.j.b_2 textureRegion, org.andengine.opengl.d.e vertexBufferObjectManager) {
        super(x, y);
        G0(textureRegion.getWidth(), textureRegion.getHeight());
    }

    /** Called before drawing; this stand-in never draws. */
    protected void k0(org.andengine.opengl.util.c_2 vertexBufferObject, d.a.b.b.a_2 shaderProgram) {
    }
}
