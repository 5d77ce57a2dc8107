// Stands for the outlined string-concatenation helper (String.concat) that the copied androidx.transition TransitionValues calls under a made-up name.
package app.text;

public final class StringUtil {
    private StringUtil() {
    }

    public static String concat(String first, String second) {
        return first.concat(second);
    }
}
