// Stand-in for Fresco's network fetch callback (internal, not public API).
package imagepipeline;

import java.io.IOException;
import java.io.InputStream;

public class FetchCallback {
    public Object fetchState;

    public void onResponse(InputStream inputStream) throws IOException {
    }
}
