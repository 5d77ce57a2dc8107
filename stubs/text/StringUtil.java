// Stands for Kotlin's string-building helpers (StringBuilder appends and concatenation) under a made-up name.
package text;

public final class StringUtil {
    private StringUtil() {
    }

    /** Appends a and b to sb and returns the whole text. */
    public static String appendAll(StringBuilder sb, String a, String b) {
        return sb.append(a).append(b).toString();
    }

    public static String buildString(StringBuilder sb, String a, String b) {
        return appendAll(sb, a, b);
    }

    public static String concat(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }

    /** label + first + separator + second, e.g. "MC cal value:3, size:4". */
    public static String f(String label, int first, int second, String separator) {
        return label + first + separator + second;
    }
}
