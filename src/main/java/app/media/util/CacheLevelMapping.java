/*
 * Lookup table from the drawee controller builder's CacheLevel ordinals to case numbers:
 * FULL_FETCH gives 1, DISK_CACHE 2, BITMAP_MEMORY_CACHE 3, and any other constant 0.
 */
package app.media.util;

import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;

public abstract class CacheLevelMapping {
    public static final int[] $SwitchMap$com$facebook$drawee$controller$AbstractDraweeControllerBuilder$CacheLevel = new int[AbstractDraweeControllerBuilder.CacheLevel.values().length];

    static {
        // Each slot is filled under its own NoSuchFieldError guard, so a constant absent at
        // runtime leaves its slot 0 without failing class initialization.
        try {
            $SwitchMap$com$facebook$drawee$controller$AbstractDraweeControllerBuilder$CacheLevel[AbstractDraweeControllerBuilder.CacheLevel.FULL_FETCH.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$facebook$drawee$controller$AbstractDraweeControllerBuilder$CacheLevel[AbstractDraweeControllerBuilder.CacheLevel.DISK_CACHE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$facebook$drawee$controller$AbstractDraweeControllerBuilder$CacheLevel[AbstractDraweeControllerBuilder.CacheLevel.BITMAP_MEMORY_CACHE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
