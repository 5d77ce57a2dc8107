// Stands for Media3's androidx.media3.common.Metadata.Entry as the copied mp4 metadata entries implement it (without its Parcelable part, which they leave out).
package common;

public interface MetadataEntry {
}
