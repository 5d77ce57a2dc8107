// Stands for androidx.core ContentInfoCompat wrapping a platform ContentInfo (Compat31Impl; not in core 1.5.0's public API).
package content;

public final class ContentPayload {
    public final Object contentInfo;

    public ContentPayload(Object contentInfo) {
        this.contentInfo = contentInfo;
    }
}
