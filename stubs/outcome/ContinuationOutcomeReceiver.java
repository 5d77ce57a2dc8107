// Stands for androidx.core.os's ContinuationOutcomeReceiver (Continuation.asOutcomeReceiver(), core 1.9+, not in core 1.5.0): resumes the continuation with the result or the error.
package outcome;

import android.os.OutcomeReceiver;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;

/**
 * Resumes on every call, unlike androidx.core's, which resumes only once.
 */
public final class ContinuationOutcomeReceiver<R, E extends Throwable> implements OutcomeReceiver<R, E> {
    private final Continuation<? super R> continuation;

    public ContinuationOutcomeReceiver(Continuation<? super R> continuation) {
        this.continuation = continuation;
    }

    @Override
    public void onResult(R result) {
        continuation.resumeWith(result);
    }

    @Override
    public void onError(E error) {
        continuation.resumeWith(ResultKt.createFailure(error));
    }
}
