// Stands for EmojiCompat's font provider result (emoji2, not served), reached only by a merged library branch.
package helpers;

public class ProviderResult {
    public Object loader;
}
