/*
 * Immutable pair of a library name and a version string; equality, hashing and the text form all
 * come from both fields.
 */
package app.download;


public final class LibraryVersion {
    public LibraryVersion(String libraryName, String version) {
        this.libraryName = libraryName;
        // A null version is rejected here, so version is non-null for the object's whole lifetime.
        if (version != null) {
            this.version = version;
        } else {
            throw new NullPointerException("Null version");
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        } else {
            if (other instanceof LibraryVersion) {
                LibraryVersion that = (LibraryVersion) other;
                if (this.libraryName.equals(that.libraryName) && this.version.equals(that.version)) {
                    return true;
                }
            }

            return false;
        }
    }

    @Override
    public final int hashCode() {
        String value = this.libraryName;
        int nameHash = value.hashCode();
        value = this.version;
        int versionHash = value.hashCode();
        // Multiplication binds tighter than xor, so this is ((nameHash ^ 1000003) * 1000003) ^
        // versionHash with int overflow wrapping. Objects equal under equals get equal hashes.
        return (nameHash ^ 1000003) * 1000003 ^ versionHash;
    }

    @Override
    public final String toString() {
        // A name of lib and version 1.2 render as LibraryVersion{libraryName=lib, version=1.2}.
        StringBuilder builder = new StringBuilder("LibraryVersion{libraryName=");
        builder.append(this.libraryName);
        builder.append(", version=");
        return builder.append(this.version).append("}").toString();
    }

    public final String libraryName;
    public final String version;
}
