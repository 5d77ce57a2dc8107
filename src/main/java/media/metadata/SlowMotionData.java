/*
 * List of slow-motion segments checked at construction: each segment must start no earlier than
 * the previous one ends.
 */
package media.metadata;

import common.MetadataEntry;

import java.util.ArrayList;
import androidx.media3.common.util.Assertions;

/**
 * Represents slow motion metadata.
 */
public final class SlowMotionData implements MetadataEntry {
    /**
     * The segments of the slow motion video.
     */
    public final ArrayList<SlowMotionSegment> segments;

    /**
     * The list is kept rather than copied, so later changes to it skip this check.
     */
    public SlowMotionData(ArrayList<SlowMotionSegment> segments) {
        this.segments = segments;
        // Segments must not overlap.
        boolean isValid = true;
        if (!segments.isEmpty()) {
            long endTimeMs = segments.get(0).endTimeMs;
            for (int i = 1; i < segments.size(); i++) {
                // Only the previous segment's end is compared, so segments must also be in start
                // order. [0,1000) then [1000,2000) passes; [0,1000) then [500,1500) fails, and
                // checkArgument throws IllegalArgumentException. Empty and one-segment lists pass.
                if (segments.get(i).startTimeMs < endTimeMs) {
                    isValid = false;
                    break;
                }
                endTimeMs = segments.get(i).endTimeMs;
            }
        }
        Assertions.checkArgument(isValid);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        SlowMotionData other = (SlowMotionData) o;
        // Order-sensitive list comparison.
        return segments.equals(other.segments);
    }

    @Override
    public int hashCode() {
        return segments.hashCode();
    }

    @Override
    public String toString() {
        return "SlowMotion: segments=" + segments;
    }
}
