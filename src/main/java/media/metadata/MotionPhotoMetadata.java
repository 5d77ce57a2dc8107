/*
 * Value object describing where the photo and the video sit in a motion photo, as byte offsets and
 * sizes, plus the photo frame's timestamp. Equality, hashing and the string form cover all five
 * fields.
 */
package media.metadata;

import common.MetadataEntry;


/**
 * Motion photo metadata.
 */
public final class MotionPhotoMetadata implements MetadataEntry {
    /**
     * Returns the start byte offset of the photo.
     */
    public final long photoStartPosition;
    /**
     * Returns the size in bytes of the photo.
     */
    public final long photoSize;
    /**
     * Returns the presentation timestamp of the motion photo frame in microseconds.
     */
    public final long photoPresentationTimestampUs;
    /**
     * Returns the start byte offset of the video.
     */
    public final long videoStartPosition;
    /**
     * Returns the size in bytes of the video.
     */
    public final long videoSize;

    /**
     * Values are stored as given, with no range checks.
     */
    public MotionPhotoMetadata(
            long photoStartPosition,
            long photoSize,
            long photoPresentationTimestampUs,
            long videoStartPosition,
            long videoSize) {
        this.photoStartPosition = photoStartPosition;
        this.photoSize = photoSize;
        this.photoPresentationTimestampUs = photoPresentationTimestampUs;
        this.videoStartPosition = videoStartPosition;
        this.videoSize = videoSize;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Exact class match; because the class is final, this works as a type check that also
        // rejects null.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        MotionPhotoMetadata other = (MotionPhotoMetadata) obj;
        // Uses exactly the five fields that hashCode uses, so equal objects hash alike.
        return photoStartPosition == other.photoStartPosition
                && photoSize == other.photoSize
                && photoPresentationTimestampUs == other.photoPresentationTimestampUs
                && videoStartPosition == other.videoStartPosition
                && videoSize == other.videoSize;
    }

    @Override
    public int hashCode() {
        // Starts at 17 and folds in each field with a factor of 31, in field order. With every
        // field zero, each Long.hashCode is 0, so the result is 17 × 31^5 = 486695567.
        int result = 17;
        result = 31 * result + Long.hashCode(photoStartPosition);
        result = 31 * result + Long.hashCode(photoSize);
        result = 31 * result + Long.hashCode(photoPresentationTimestampUs);
        result = 31 * result + Long.hashCode(videoStartPosition);
        result = 31 * result + Long.hashCode(videoSize);
        return result;
    }

    @Override
    public String toString() {
        return "Motion photo metadata: photoStartPosition="
                + photoStartPosition
                + ", photoSize="
                + photoSize
                + ", photoPresentationTimestampUs="
                + photoPresentationTimestampUs
                + ", videoStartPosition="
                + videoStartPosition
                + ", videoSize="
                + videoSize;
    }
}
