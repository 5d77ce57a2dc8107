// Stands for Media3's package-private Projection.Mesh (spherical video mesh).
package b2;

public final class Table {
    public final TableEntry[] entries;

    public Table(TableEntry[] entries) {
        this.entries = entries;
    }
}
