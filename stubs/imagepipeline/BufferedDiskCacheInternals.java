// Stands for Fresco's BufferedDiskCache (its private disk write and staging area), reached only by a merged library branch.
package imagepipeline;

import com.facebook.cache.common.CacheKey;
import com.facebook.imagepipeline.cache.StagingArea;
import com.facebook.imagepipeline.image.EncodedImage;

public class BufferedDiskCacheInternals {
    public StagingArea stagingArea;

    public void writeToDiskCache(CacheKey key, EncodedImage image) {
    }
}
