// Stands for Guava's Longs.hashCode(long) under a made-up name; hands on to it.
package hashing;

import com.google.common.primitives.Longs;

public final class HashCodes {
    private HashCodes() {
    }

    public static int hashLong(long value) {
        return Longs.hashCode(value);
    }
}
