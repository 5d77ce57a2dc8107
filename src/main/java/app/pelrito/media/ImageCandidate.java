/*
 * Immutable value holding one image's key, thumbnail URL and final URL. Equality, hash and text
 * form all come from those three strings, so two candidates built from the same strings are
 * interchangeable as map keys or set members.
 */
package app.pelrito.media;

import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

public final class ImageCandidate {
    public final String key;
    public final String thumbnailUrl;
    public final String finalUrl;

    public ImageCandidate(String key, String thumbnailUrl, String finalUrl) {
        this.key = key;
        this.thumbnailUrl = thumbnailUrl;
        this.finalUrl = finalUrl;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ImageCandidate)) {
            return false;
        }
        ImageCandidate imageCandidate = (ImageCandidate) obj;
        return Intrinsics.areEqual(this.key, imageCandidate.key) && Intrinsics.areEqual(this.thumbnailUrl, imageCandidate.thumbnailUrl) && Intrinsics.areEqual(this.finalUrl, imageCandidate.finalUrl);
    }

    @Override
    public final int hashCode() {
        // The fields are folded in declaration order with multiplier 31, giving (key*31 +
        // thumbnailUrl)*31 + finalUrl. A null thumbnailUrl adds 0.
        int keyHash = this.key.hashCode() * 31;
        return this.finalUrl.hashCode() + (keyHash + Objects.hashCode(this.thumbnailUrl)) * 31;
    }

    @Override
    public final String toString() {
        return "ImageCandidate(key=" + this.key + ", thumbnailUrl=" + this.thumbnailUrl + ", finalUrl=" + this.finalUrl + ")";
    }
}
