// Stand-in for Fresco's network fetch callback (internal, not public API).
package imagepipeline;

import java.io.IOException;
import java.io.InputStream;

public class FetchCallback {
    public Object a;

    public void a(InputStream inputStream) throws IOException {
    }
}
