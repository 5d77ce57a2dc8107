// Stand-in for Fresco's HttpUrlConnectionNetworkFetcher internals (private downloadFrom and its clock) (internal, not public API).
package imagepipeline;

import android.net.Uri;
import java.io.IOException;
import java.net.HttpURLConnection;

public class NetworkFetcherInternals {
    public Object clock;

    public HttpURLConnection downloadFrom(Uri uri, int maxRedirects) throws IOException {
        return null;
    }
}
