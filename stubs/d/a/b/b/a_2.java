package d.a.b.b;

/** Stand-in for the game engine's camera: the scene rectangle that fills the surface. */
public class a_2 {
    private float minX, minY, maxX, maxY;
    private boolean boundsEnabled;

    public a_2(float x, float y, float width, float height) {
        J(x, y, x + width, y + height);
    }

    public void J(float minX, float minY, float maxX, float maxY) {
        this.minX = minX;
        this.minY = minY;
        this.maxX = maxX;
        this.maxY = maxY;
    }

    public void M(float centerX, float centerY) {
        float halfWidth = (maxX - minX) / 2;
        float halfHeight = (maxY - minY) / 2;
        J(centerX - halfWidth, centerY - halfHeight, centerX + halfWidth, centerY + halfHeight);
    }

    public void N(boolean enabled) {
        boundsEnabled = enabled;
    }

    /** The scene point under a point of a surface of the given size. */
    public float[] toScene(float surfaceX, float surfaceY, int surfaceWidth, int surfaceHeight) {
        return new float[]{minX + surfaceX * (maxX - minX) / surfaceWidth, minY + surfaceY * (maxY - minY) / surfaceHeight};
    }
}
