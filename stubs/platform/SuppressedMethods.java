// Stands for Kotlin's internal reflective Throwable.addSuppressed lookup (kotlin.internal platform implementations).
package platform;

import java.lang.reflect.Method;

public final class SuppressedMethods {
    public static final Method addSuppressed = find();

    private SuppressedMethods() {
    }

    private static Method find() {
        try {
            return Throwable.class.getMethod("addSuppressed", Throwable.class);
        } catch (NoSuchMethodException e) {
            return null;
        }
    }
}
