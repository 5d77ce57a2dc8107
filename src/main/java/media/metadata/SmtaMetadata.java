/*
 * Holds a capture frame rate and an SVC temporal layer count; equality, hashing and the string
 * form all cover both.
 */
package media.metadata;

import common.MetadataEntry;

public final class SmtaMetadata implements MetadataEntry {
    /**
     * Returns capture frame rate.
     */
    public final float captureFrameRate;
    /**
     * Returns number of SVC temporal layers.
     */
    public final int svcTemporalLayerCount;

    /**
     * Arguments come as count then rate, the reverse of the field order.
     */
    public SmtaMetadata(int svcTemporalLayerCount, float captureFrameRate) {
        this.captureFrameRate = captureFrameRate;
        this.svcTemporalLayerCount = svcTemporalLayerCount;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        SmtaMetadata other = (SmtaMetadata) obj;
        // The float is compared with ==.
        return captureFrameRate == other.captureFrameRate
                && svcTemporalLayerCount == other.svcTemporalLayerCount;
    }

    @Override
    public int hashCode() {
        int result = 17;
        // Example: rate 0.0f (hash 0) and count 2 give (17 × 31 + 0) × 31 + 2 = 16339.
        result = 31 * result + Float.valueOf(captureFrameRate).hashCode();
        result = 31 * result + svcTemporalLayerCount;
        return result;
    }

    @Override
    public String toString() {
        return "smta: captureFrameRate="
                + captureFrameRate
                + ", svcTemporalLayerCount="
                + svcTemporalLayerCount;
    }
}
