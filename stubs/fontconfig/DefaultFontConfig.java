// Stands for EmojiCompat's DefaultEmojiCompatConfig (emoji2, not served): create(context) finds no font provider here and gives null; the real EmojiCompat makes its own.
package fontconfig;

import android.content.Context;

import helpers.ProviderResult;

public final class DefaultFontConfig {
    private DefaultFontConfig() {
    }

    public static ProviderResult create(Context context) {
        return null;
    }
}
