// Stands for Media3's androidx.media3.extractor.metadata.id3.Id3Frame (its id) as the copied UrlLinkFrame extends it, without the Parcelable part it leaves out.
package app.measurement.webregistration;

public abstract class RegistrationKey {
    public final String id;

    public RegistrationKey(String id) {
        this.id = id;
    }
}
