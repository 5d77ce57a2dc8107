package app.measurement.api;

import android.adservices.measurement.MeasurementManager;
import android.content.Context;
import android.net.Uri;
import android.view.InputEvent;

import compat.MeasurementCompat;

import fa.g;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import r9.j_2;

// Suspending wrappers around the platform MeasurementManager.
public final class MeasurementRegistrar {

    /**
     * Obtained once from the Context passed to the constructor; every call below goes through this
     * manager.
     */
    public final MeasurementManager manager;

    public MeasurementRegistrar(Context context) {
        g.e("context", context);
        Object systemService = context.getSystemService(MeasurementManager.class);
        g.d("context.getSystemService…:class.java\n            )", systemService);
        MeasurementManager measurementManager = (MeasurementManager) systemService;
        this.manager = measurementManager;
    }

    public Object deleteRegistrations(
            DeletionRequest request, v9.d continuation) {
        ma.c_2 cancellable = new ma.c_2(x8.b_2.p(continuation));
        cancellable.m();
        MeasurementCompat.deleteRegistrations();
        throw null;
    }

    /**
     * Returns the platform status value directly, or COROUTINE_SUSPENDED if the callback has not
     * fired yet, in which case the caller's continuation is resumed with the status later.
     */
    public Object getMeasurementApiStatus(v9.d continuation) {
        ma.c_2 cancellable = new ma.c_2(x8.b_2.p(continuation));
        cancellable.m();
        this.manager.getMeasurementApiStatus(
                new a2.a_2(2),
                new i0.d(cancellable));
        Object result = cancellable.l();

        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        return result;
    }

    /**
     * Suspends until the platform callback reports on the registration. A result that is already
     * available is replaced by j_2.c, so callers never see the raw callback value.
     */
    public Object registerSource(Uri uri, InputEvent inputEvent, v9.d continuation) {
        ma.c_2 cancellable = new ma.c_2(x8.b_2.p(continuation));
        cancellable.m();
        this.manager.registerSource(uri, inputEvent, new a2.a_2(2), new i0.d(cancellable));
        Object result = cancellable.l();
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return j_2.c;
    }

    /**
     * Same pattern as registerSource, but the platform call takes no InputEvent.
     */
    public Object registerTrigger(Uri uri, v9.d continuation) {
        ma.c_2 cancellable = new ma.c_2(x8.b_2.p(continuation));
        cancellable.m();
        this.manager.registerTrigger(uri, new a2.a_2(2), new i0.d(cancellable));
        Object result = cancellable.l();
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return j_2.c;
    }

    public Object registerWebSource(
            WebSourceRegistrationRequest request, v9.d continuation) {
        ma.c_2 cancellable = new ma.c_2(x8.b_2.p(continuation));
        cancellable.m();
        MeasurementCompat.registerWebSource();
        throw null;
    }

    public Object registerWebTrigger(
            WebTriggerRegistrationRequest request, v9.d continuation) {
        ma.c_2 cancellable = new ma.c_2(x8.b_2.p(continuation));
        cancellable.m();
        MeasurementCompat.registerWebTrigger();
        throw null;
    }
}
