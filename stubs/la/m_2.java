// Stands for Kotlin's kotlin.text.StringsKt (replace, contains, split, toLongOrNull) under a made-up name.
package la;

import java.util.List;

import kotlin.text.StringsKt;

public final class m_2 {
    private m_2() {
    }

    public static String H(String text, String oldValue, String newValue) {
        return StringsKt.replace(text, oldValue, newValue, false);
    }

    public static boolean y(CharSequence text, CharSequence other, boolean ignoreCase) {
        return StringsKt.contains(text, other, ignoreCase);
    }

    public static List<String> I(CharSequence text, String[] delimiters) {
        return StringsKt.split(text, delimiters, false, 0);
    }

    public static Long L(String text) {
        return StringsKt.toLongOrNull(text);
    }

    public static boolean z(String text, String suffix) {
        return StringsKt.endsWith(text, suffix, false);
    }

    public static int E(String text) {
        return StringsKt.lastIndexOf(text, '.', StringsKt.getLastIndex(text), false);
    }
}
