/*
 * Holds one media entry found on a page: a required key and item type, an optional thumbnail URL
 * and download URL, a mutable duration, and a mutable selected flag that starts as true. Equality,
 * hashing and the string form all use every field, including selected and duration. Changing
 * either of those on a stored item can therefore change its hash code, which matters if items are
 * kept in hash-based collections.
 */
package app.pelrito.media;

import com.rennetia.app.pelrito.webcontent.ItemType;
import kotlin.jvm.internal.Intrinsics;

public final class MediaItem {

    public final String downloadUrl;
    /**
     * Mutable after construction. The adapter hides the duration label of a video cell when this
     * is 0 and formats it otherwise.
     */
    public long duration;

    public final String key;
    public final ItemType itemType;
    /**
     * Written by the select-all click handler and read by the adapter when it binds a cell's
     * checkbox.
     */
    public boolean selected;

    public final String thumbnailUrl;

    /**
     * Throws if key or itemType is null. Either URL may be null.
     */
    public MediaItem(String key, String thumbnailUrl, String downloadUrl, ItemType itemType, long duration) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(itemType, "itemType");
        this.key = key;
        this.thumbnailUrl = thumbnailUrl;
        this.downloadUrl = downloadUrl;
        this.itemType = itemType;
        this.selected = true;
        this.duration = duration;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MediaItem)) {
            return false;
        }
        MediaItem mediaItem = (MediaItem) obj;
        if (!Intrinsics.areEqual(this.key, mediaItem.key) || !Intrinsics.areEqual(this.thumbnailUrl, mediaItem.thumbnailUrl) || !Intrinsics.areEqual(this.downloadUrl, mediaItem.downloadUrl) || this.itemType != mediaItem.itemType || this.selected != mediaItem.selected || this.duration != mediaItem.duration) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Fields are folded in the order key, thumbnail, download URL, type, selected, duration.
        // Each step multiplies the running value by 31 before the next field's hash is added. A
        // null URL adds 0.
        int hashCode = this.key.hashCode() * 31;
        String str = this.thumbnailUrl;
        int thumbnailHash = (hashCode + (str == null ? 0 : str.hashCode())) * 31;
        int downloadHash = (thumbnailHash + (this.downloadUrl == null ? 0 : this.downloadUrl.hashCode())) * 31;
        return Long.hashCode(this.duration) + ((Boolean.hashCode(this.selected) + ((this.itemType.hashCode() + downloadHash) * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "MediaItem(key=" + this.key + ", thumbnailUrl=" + this.thumbnailUrl + ", downloadUrl=" + this.downloadUrl + ", itemType=" + this.itemType + ", selected=" + this.selected + ", duration=" + this.duration + ")";
    }
}
