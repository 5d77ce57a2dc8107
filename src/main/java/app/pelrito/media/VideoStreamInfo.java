/*
 * Immutable value describing one video stream variant: master URL, description, dimensions, size
 * and duration. Equality covers all six fields, comparing the strings null-safely. The hash folds
 * the same fields, so equal streams hash alike. The package's comparators rank variants by
 * streamDesc, width, height and size.
 */
package app.pelrito.media;

import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

public final class VideoStreamInfo {
    public final String masterUrl;
    public final String streamDesc;
    public final int width;
    public final int height;
    public final long size;
    public final long duration;

    public VideoStreamInfo(String masterUrl, String streamDesc, int width, int height, long size, long duration) {
        this.masterUrl = masterUrl;
        this.streamDesc = streamDesc;
        this.width = width;
        this.height = height;
        this.size = size;
        this.duration = duration;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VideoStreamInfo)) {
            return false;
        }
        VideoStreamInfo videoStreamInfo = (VideoStreamInfo) obj;
        return Intrinsics.areEqual(this.masterUrl, videoStreamInfo.masterUrl) && Intrinsics.areEqual(this.streamDesc, videoStreamInfo.streamDesc) && this.width == videoStreamInfo.width && this.height == videoStreamInfo.height && this.size == videoStreamInfo.size && this.duration == videoStreamInfo.duration;
    }

    @Override
    public final int hashCode() {
        // The fold runs in declaration order with multiplier 31: ((((masterUrl*31 + streamDesc)*31
        // + width)*31 + height)*31 + size)*31 + duration. A null streamDesc adds 0.
        int masterUrlHash = this.masterUrl.hashCode() * 31;
        String streamDesc = this.streamDesc;
        return Long.hashCode(this.duration) + ((Long.hashCode(this.size) + ((Integer.hashCode(this.height) + ((Integer.hashCode(this.width) + (masterUrlHash + Objects.hashCode(streamDesc)) * 31) * 31)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "VideoStreamInfo(masterUrl=" + this.masterUrl + ", streamDesc=" + this.streamDesc + ", width=" + this.width + ", height=" + this.height + ", size=" + this.size
                + ", duration=" + this.duration + ")";
    }
}
