// Stands for Kotlin's kotlin.text.Charsets under a made-up name (a = UTF_8).
package la;

import java.nio.charset.Charset;

public final class d {
    public static final Charset a = kotlin.text.Charsets.UTF_8;

    private d() {
    }
}
