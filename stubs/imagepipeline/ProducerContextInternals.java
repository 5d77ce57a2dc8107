// Stand-in for Fresco's BaseProducerContext fields (internal, not public API).
package imagepipeline;

import android.net.Uri;

public class ProducerContextInternals {
    public Request imageRequest;

    public void putOriginExtra(String origin, String subOrigin) {
    }

    /** The image request. */
    public static class Request {
        public Uri sourceUri;
    }
}
