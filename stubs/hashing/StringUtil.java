// Stands for the Kotlin compiler's outlined data-class hash step: (hash + hashCode of a nullable value) * factor.
package hashing;

import java.util.Objects;

public final class StringUtil {
    private StringUtil() {
    }

    public static int combineHash(Object value, int hash, int factor) {
        return (hash + Objects.hashCode(value)) * factor;
    }
}
