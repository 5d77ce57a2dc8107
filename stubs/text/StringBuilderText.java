// Stands for an outlined StringBuilder helper (append two strings, then toString) under a made-up name.
package text;

public final class StringBuilderText {
    private StringBuilderText() {
    }

    public static String appendToString(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }
}
