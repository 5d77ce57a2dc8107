/*
 * Immutable value holding a duration, compared and hashed by that duration alone.
 */
package app.video;

public final class VideoInfo {
    public final long duration;

    public VideoInfo(long duration) {
        this.duration = duration;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VideoInfo)) {
            return false;
        }
        VideoInfo videoInfo = (VideoInfo) obj;
        // Two instances with the same duration are equal, matching hashCode.
        return this.duration == videoInfo.duration;
    }

    @Override
    public final int hashCode() {
        // Equal durations give equal hashes.
        return Long.hashCode(this.duration) * 31;
    }

    @Override
    public final String toString() {
        return "VideoInfo(duration=" + this.duration + ", coverUrl=)";
    }
}
