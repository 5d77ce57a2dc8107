// Stands for EmojiCompat's MetadataRepoLoader (emoji2, not served), reached only by a merged library branch.
package fontloading;

public interface FontLoader {
    void load(LoadCallback callback);
}
