/*
 * Turns the callback-based platform MeasurementManager into Kotlin suspend-style methods that take
 * a Continuation and return Object. getMeasurementApiStatus, registerSource and registerTrigger
 * wrap the caller's continuation in a CancellableContinuationImpl and give the platform a
 * ContinuationOutcomeReceiver around it. They then return getResult(), which is either the
 * suspension marker or a value that is already available. The manager is looked up once, in the
 * constructor, and every method uses it.
 */
package app.measurement.api;

import android.adservices.measurement.MeasurementManager;
import android.content.Context;
import android.net.Uri;
import android.view.InputEvent;

import androidx.privacysandbox.ads.adservices.measurement.DeletionRequest;
import androidx.privacysandbox.ads.adservices.measurement.WebSourceRegistrationRequest;
import androidx.privacysandbox.ads.adservices.measurement.WebTriggerRegistrationRequest;

import compat.MeasurementCompat;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.CancellableContinuationImpl;

import outcome.ContinuationOutcomeReceiver;

// Suspending wrappers around the platform MeasurementManager.
public final class MeasurementRegistrar {

    /**
     * Taken from the context once at construction and never reassigned.
     */
    public final MeasurementManager manager;

    public MeasurementRegistrar(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // getSystemService(Class) can return null; the following check throws in that case, so a
        // constructed instance always holds a manager.
        Object systemService = context.getSystemService(MeasurementManager.class);
        Intrinsics.checkNotNullExpressionValue(systemService, "context.getSystemService…:class.java\n            )");
        MeasurementManager measurementManager = (MeasurementManager) systemService;
        this.manager = measurementManager;
    }

    public Object deleteRegistrations(
            DeletionRequest request, Continuation continuation) {
        // intercepted applies the caller's dispatcher, so resuming goes through it rather than
        // running the coroutine directly on the callback thread.
        CancellableContinuationImpl cancellable = new CancellableContinuationImpl(IntrinsicsKt.intercepted(continuation), 1);
        // Ties the continuation to the caller's job before the platform call can resume it, so
        // cancelling the caller cancels the wait.
        cancellable.initCancellability();
        MeasurementCompat.deleteRegistrations();
        throw null;
    }

    public Object getMeasurementApiStatus(Continuation continuation) {
        CancellableContinuationImpl cancellable = new CancellableContinuationImpl(IntrinsicsKt.intercepted(continuation), 1);
        cancellable.initCancellability();
        // Runnable::run runs the outcome callback on whatever thread the platform delivers it on,
        // with no extra thread hop.
        this.manager.getMeasurementApiStatus(
                Runnable::run,
                new ContinuationOutcomeReceiver(cancellable));
        // Returned unchanged: the suspension marker if the callback has not fired yet, otherwise
        // the status value the receiver resumed with.
        Object result = cancellable.getResult();

        return result;
    }

    /**
     * Suspends until the platform callback reports on the registration. A result that is already
     * available is replaced by Unit, so callers never see the raw callback value.
     */
    public Object registerSource(Uri uri, InputEvent inputEvent, Continuation continuation) {
        CancellableContinuationImpl cancellable = new CancellableContinuationImpl(IntrinsicsKt.intercepted(continuation), 1);
        cancellable.initCancellability();
        this.manager.registerSource(uri, inputEvent, Runnable::run, new ContinuationOutcomeReceiver(cancellable));
        Object result = cancellable.getResult();
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    public Object registerTrigger(Uri uri, Continuation continuation) {
        CancellableContinuationImpl cancellable = new CancellableContinuationImpl(IntrinsicsKt.intercepted(continuation), 1);
        cancellable.initCancellability();
        // Works like registerSource but passes no input event to the platform.
        this.manager.registerTrigger(uri, Runnable::run, new ContinuationOutcomeReceiver(cancellable));
        Object result = cancellable.getResult();
        // The suspension marker must pass through so the coroutine machinery resumes the caller
        // later; an already finished call yields Unit, as in registerSource.
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    public Object registerWebSource(
            WebSourceRegistrationRequest request, Continuation continuation) {
        CancellableContinuationImpl cancellable = new CancellableContinuationImpl(IntrinsicsKt.intercepted(continuation), 1);
        cancellable.initCancellability();
        MeasurementCompat.registerWebSource();
        throw null;
    }

    public Object registerWebTrigger(
            WebTriggerRegistrationRequest request, Continuation continuation) {
        CancellableContinuationImpl cancellable = new CancellableContinuationImpl(IntrinsicsKt.intercepted(continuation), 1);
        cancellable.initCancellability();
        MeasurementCompat.registerWebTrigger();
        throw null;
    }
}
