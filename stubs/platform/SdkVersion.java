// Stands for Kotlin's internal Android SDK version holder (kotlin.internal platform implementations).
package platform;

public final class SdkVersion {
    public static final Integer sdkVersion = android.os.Build.VERSION.SDK_INT;

    private SdkVersion() {
    }
}
