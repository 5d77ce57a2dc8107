// Stand-in for kotlinx-coroutines' internal LimitedDispatcher (its dispatcher and obtainTaskOrDeallocateWorker).
package queue;

import kotlinx.coroutines.CoroutineDispatcher;

public abstract class LimitedDispatcher extends CoroutineDispatcher {
    public CoroutineDispatcher dispatcher;

    /**
     * Always null here; kotlinx-coroutines' version polls the queued tasks.
     */
    public Runnable nextTask() {
        return null;
    }
}
