// Stands for EmojiCompat's FontRequestMetadataLoader (emoji2, not served), reached only by a merged library branch.
package fontloading;

import java.util.concurrent.Executor;

public class ExecutorFontLoader implements FontLoader {
    public final Object lock = new Object();
    public Executor executor;

    @Override
    public void load(LoadCallback callback) {
    }
}
