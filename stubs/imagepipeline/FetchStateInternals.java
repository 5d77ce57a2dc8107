// Stand-in for Fresco's HttpUrlConnectionNetworkFetchState fields (internal, not public API).
package imagepipeline;

import java.util.Map;

public class FetchStateInternals {
    public Object context;
    public long responseTime;
    public Sink consumer;

    public Listener getListener() {
        return null;
    }

    /** The consumer the fetch reports to. */
    public static class Sink {
        public void onFailure(Throwable throwable) {
        }
    }

    /** The producer listener. */
    public static class Listener {
        public void onProducerFinishWithFailure(Object context, String producer, Throwable throwable, Map extras) {
        }

        public void onUltimateProducerReached(Object context, String producer, boolean successful) {
        }
    }
}
