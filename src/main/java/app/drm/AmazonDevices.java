package app.drm;

import android.os.Build;

import config.DrmConfig;

/**
 * The flag is read from the build properties once, when the class initializes.
 */
public abstract class AmazonDevices implements DrmConfig {
    // True on the Amazon models AFTM and AFTB.
    public static final boolean IS_FIRE_TV = "Amazon".equals(Build.MANUFACTURER) && ("AFTM".equals(Build.MODEL) || "AFTB".equals(Build.MODEL));
}
