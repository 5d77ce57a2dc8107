// Stands for Media3's package-private Projection.Mesh (spherical video mesh).
package spherical;

public final class Mesh {
    public final SubMesh[] entries;

    public Mesh(SubMesh[] entries) {
        this.entries = entries;
    }
}
