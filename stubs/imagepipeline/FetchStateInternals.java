// Stand-in for Fresco's HttpUrlConnectionNetworkFetchState fields (internal, not public API).
package imagepipeline;

import java.util.Map;

public class FetchStateInternals {
    public Object b;
    public long e;
    public Sink a;

    public Listener a() {
        return null;
    }

    /** The consumer the fetch reports to. */
    public static class Sink {
        public void e(Throwable throwable) {
        }
    }

    /** The producer listener. */
    public static class Listener {
        public void h(Object context, String producer, Throwable throwable, Map extras) {
        }

        public void d(Object context, String producer, boolean successful) {
        }
    }
}
