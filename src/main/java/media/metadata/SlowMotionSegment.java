package media.metadata;

import java.util.Objects;
import androidx.media3.common.util.Assertions;

/** Represents a single segment of a slow motion video. */
public final class SlowMotionSegment {
    /**
     * Start time of the segment in milliseconds.
     */
    public final long startTimeMs;

    /**
     * End time of the segment in milliseconds.
     */
    public final long endTimeMs;

    /**
     * Factor by which the speed of the segment is slowed down.
     */
    public final int speedDivisor;

    public SlowMotionSegment(long startTimeMs, long endTimeMs, int speedDivisor) {
        // Start must be strictly before end, so a zero-length segment such as 100 to 100 fails the
        // check; speedDivisor is not checked.
        Assertions.checkArgument(startTimeMs < endTimeMs);
        this.startTimeMs = startTimeMs;
        this.endTimeMs = endTimeMs;
        this.speedDivisor = speedDivisor;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        SlowMotionSegment other = (SlowMotionSegment) o;
        return startTimeMs == other.startTimeMs
                && endTimeMs == other.endTimeMs
                && speedDivisor == other.speedDivisor;
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares.
        return Objects.hash(startTimeMs, endTimeMs, speedDivisor);
    }

    @Override
    public String toString() {
        // Locale.US keeps the digits ASCII whatever the device locale.
        return java.lang.String.format(java.util.Locale.US,
                "Segment: startTimeMs=%d, endTimeMs=%d, speedDivisor=%d", startTimeMs, endTimeMs, speedDivisor);
    }
}
