/*
 * Ties a registry's allowRestore flag to the owner's lifecycle: ON_START sets it true, ON_STOP
 * sets it false, and every other event leaves it unchanged. The registry is fixed at construction,
 * and the flag only changes once this observer is added to a lifecycle.
 */
package app.lifecycle.restore;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import savedstate.SavedStateRegistry;

import kotlin.jvm.internal.Intrinsics;

public final class StartStopObserver implements LifecycleEventObserver {
    public final SavedStateRegistry registryController;

    public StartStopObserver(SavedStateRegistry savedStateRegistry) {
        this.registryController = savedStateRegistry;
    }

    @Override // androidx.lifecycle.LifecycleEventObserver
    public final void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event lifecycle$Event) {
        SavedStateRegistry savedStateRegistry = this.registryController;
        Intrinsics.checkNotNullParameter(savedStateRegistry, "this$0");
        if (lifecycle$Event == Lifecycle.Event.ON_START) {
            savedStateRegistry.allowRestore = true;
        } else if (lifecycle$Event == Lifecycle.Event.ON_STOP) {
            savedStateRegistry.allowRestore = false;
        }
    }
}
