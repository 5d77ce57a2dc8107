// Stands for Media3's androidx.media3.extractor.metadata.id3.Id3Frame (its id) as the copied UrlLinkFrame extends it, without the Parcelable part it leaves out.
package app.measurement.webregistration;

public abstract class Id3Frame {
    public final String id;

    public Id3Frame(String id) {
        this.id = id;
    }
}
