// Stands for EmojiCompat's font-request config (emoji2, not served), reached only by a merged library branch.
package fontconfig;

public class FontConfig {
    public Object context;
}
