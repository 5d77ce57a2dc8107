/*
 * Key that combines the id inherited from Id3Frame with a registrant and a url. equals and
 * hashCode use all three fields and accept a null registrant or url, while toString prints only
 * the id and url.
 */
package app.measurement.webregistration;

import java.util.Objects;


public final class WebSourceKey extends Id3Frame {

    public final String registrant;

    public final String url;

    public WebSourceKey(String id, String registrant, String url) {
        super(id);
        this.registrant = registrant;
        this.url = url;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Exact class match, so an Id3Frame of another subclass with the same id is never
        // equal to this one.
        if (obj == null || WebSourceKey.class != obj.getClass()) {
            return false;
        }
        WebSourceKey webSourceKey = (WebSourceKey) obj;
        // this.id is dereferenced directly, so this object's id must be non-null, while the other
        // key's id may be anything.
        return this.id.equals(webSourceKey.id)
                && Objects.equals(this.registrant, webSourceKey.registrant)
                && Objects.equals(this.url, webSourceKey.url);
    }

    @Override
    public final int hashCode() {
        // Starts from 17 * 31 = 527 and multiplies by 31 after each field; a null registrant or
        // url adds 0.
        int idHash = (527 + Objects.hashCode(this.id)) * 31;
        String registrant = this.registrant;
        int result = (idHash + (registrant != null ? registrant.hashCode() : 0)) * 31;
        String url = this.url;
        return result + (url != null ? url.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // The registrant is left out of the text, so two keys that differ only by registrant print
        // the same.
        StringBuilder sb = new StringBuilder(String.valueOf(this.id));
        sb.append(": url=");
        sb.append(this.url);
        return sb.toString();
    }
}
