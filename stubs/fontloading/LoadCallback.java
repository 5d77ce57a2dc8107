// Stands for EmojiCompat's MetadataRepoLoaderCallback (emoji2, not served), reached only by a merged library branch.
package fontloading;

import java.util.concurrent.ThreadPoolExecutor;

public class LoadCallback {
    public LoadCallback(Object completion, ThreadPoolExecutor executor) {
    }

    public void onFailed(Throwable throwable) {
    }
}
