// Stands for the Kotlin compiler's outlined string-template helpers (plain concatenation) under a made-up name.
package o3;

public final class StringUtil {
    private StringUtil() {
    }

    public static String joinMessage(String first, String value, String last) {
        return first + value + last;
    }

    public static String concatMessage(String first, String value) {
        return first + value;
    }

    public static String messageWithValue(int value, String message) {
        return message + value;
    }
}
