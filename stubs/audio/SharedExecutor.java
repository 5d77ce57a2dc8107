// Stands for Media3 DefaultAudioSink's private static release executor and its counter, reached only by a merged library branch.
package audio;

import java.util.concurrent.ExecutorService;

public final class SharedExecutor {
    public static final Object lock = new Object();
    public static int refCount;
    public static ExecutorService executor;
}
