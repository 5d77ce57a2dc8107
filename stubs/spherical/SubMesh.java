// Stands for Media3's package-private Projection.SubMesh (one sub-mesh of a spherical video mesh).
package spherical;

public final class SubMesh {
    public final int textureId;
    public final float[] vertices;
    public final float[] textureCoords;
    public final int mode;

    public SubMesh(int textureId, float[] vertices, float[] textureCoords, int mode) {
        this.textureId = textureId;
        this.vertices = vertices;
        this.textureCoords = textureCoords;
        this.mode = mode;
    }
}
