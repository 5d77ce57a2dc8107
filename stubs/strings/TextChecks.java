// Stands for Kotlin's kotlin.text.StringsKt.startsWith under a made-up name.
package strings;

import kotlin.text.StringsKt;

public final class TextChecks {
    private TextChecks() {
    }

    public static boolean startsWith(String text, String prefix) {
        return StringsKt.startsWith(text, prefix, false);
    }
}
