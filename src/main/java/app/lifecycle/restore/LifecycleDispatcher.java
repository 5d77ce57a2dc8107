/*
 * One lifecycle observer type whose kind picks what it does on each event and whose target is cast
 * to the type that behavior needs. Kinds 0 and the default act only on ON_CREATE. They reject any
 * other first event and unregister themselves before working, so each runs once per registration.
 * Kind 0 instantiates the listed classes, attaches saved-state handles to every stored view model
 * and queues each class with the registry. Kind 1 hands the activity's back dispatcher its
 * platform invoker on API 33 and later. Kind 2 cancels pending input on a fragment view at
 * ON_STOP. The default triggers a provider's restore.
 */
package app.lifecycle.restore;

import activity.BackInvokedApi33;
import activity.ComponentActivity;
import activity.OnBackPressedDispatcher;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.window.OnBackInvokedDispatcher;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreKeys;
import androidx.lifecycle.SavedStateHandleControllerAccess;
import androidx.lifecycle.ViewModelStoreOwner;

import androidx.savedstate.SavedStateRegistry;
import androidx.savedstate.SavedStateRegistry.AutoRecreated;

import kotlin.jvm.internal.Intrinsics;

import savedstate.SavedStateHandlesProvider;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Objects;

public final class LifecycleDispatcher implements LifecycleEventObserver {
    /**
     * Chooses the switch branch. The target must then be a SavedStateOwner for 0, a
     * ComponentActivity for 1, a Fragment for 2, a GeneratedAdapter array for 3, and a
     * SavedStateHandlesProvider otherwise. A mismatched pair fails with ClassCastException on the
     * first event handled.
     */
    public final int kind;
    public final Object target;

    public LifecycleDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event lifecycle$Event) {
        switch (kind) {
            case 0: {
                SavedStateOwner savedStateOwner = (SavedStateOwner) target;
                // ON_CREATE must be the first event this observer sees; any other event throws
                // AssertionError.
                if (lifecycle$Event != Lifecycle.Event.ON_CREATE) {
                    throw new AssertionError("Next event must be ON_CREATE");
                }
                // Unregistering before the work means a later event never repeats the restore.
                lifecycleOwner.getLifecycle().removeObserver(this);
                // The registry hands out this bundle once and returns null if nothing was saved
                // under the key, in which case there is nothing to restore.
                Bundle bundle = savedStateOwner.getSavedStateRegistry().consumeRestoredStateForKey("androidx.savedstate.Restarter");
                if (bundle != null) {
                    ArrayList<String> classNames = bundle.getStringArrayList("classes_to_restore");
                    if (classNames == null) {
                        throw new IllegalStateException("Bundle with restored state for the component \"androidx.savedstate.Restarter\" must contain list of strings by the key \"classes_to_restore\"");
                    }
                    for (String className : classNames) {
                        Class<? extends AutoRecreated> subclass;
                        try {
                            // Passing false loads the class without running its static
                            // initializers; asSubclass throws ClassCastException for a class that
                            // is not an AutoRecreated.
                            subclass = Class.forName(className, false, LifecycleDispatcher.class.getClassLoader()).asSubclass(AutoRecreated.class);
                            Intrinsics.checkNotNullExpressionValue(subclass, "{\n                Class.\u2026class.java)\n            }");
                        } catch (ClassNotFoundException e) {
                            throw new RuntimeException("Class " + className + " wasn't found", e);
                        }
                        Constructor<? extends AutoRecreated> constructor;
                        try {
                            // Only a no-argument constructor is accepted; setAccessible below lets
                            // a non-public one be called too.
                            constructor = subclass.getDeclaredConstructor(new Class[0]);
                        } catch (NoSuchMethodException e2) {
                            throw new IllegalStateException("Class " + subclass.getSimpleName() + " must have default constructor in order to be automatically recreated", e2);
                        }
                        constructor.setAccessible(true);
                        try {
                            // Any exception from the constructor, checked or not, is rethrown
                            // wrapped with the class name.
                            Object newInstance = constructor.newInstance(new Object[0]);
                            Intrinsics.checkNotNullExpressionValue(newInstance, "{\n                constr\u2026wInstance()\n            }");
                            AutoRecreated autoRecreated = (AutoRecreated) newInstance;
                        } catch (Exception e3) {
                            throw new RuntimeException("Failed to instantiate " + className, e3);
                        }
                        // The check sits inside the loop, so an owner without a view model store
                        // fails only when at least one class name is listed.
                        if (!(savedStateOwner instanceof ViewModelStoreOwner)) {
                            throw new IllegalStateException("Internal error: OnRecreation should be registered only on components that implement ViewModelStoreOwner");
                        }
                        ViewModelStore viewModelStore = ((ViewModelStoreOwner) savedStateOwner).getViewModelStore();
                        SavedStateRegistry savedStateRegistry = savedStateOwner.getSavedStateRegistry();
                        Objects.requireNonNull(viewModelStore);
                        // Iterates a HashSet copy of the store's keys, so changes to the store
                        // while handles are attached cannot disturb this loop.
                        Iterator it = new HashSet(ViewModelStoreKeys.keys(viewModelStore)).iterator();
                        while (it.hasNext()) {
                            String key = (String) it.next();
                            Intrinsics.checkNotNullParameter(key, "key");
                            ViewModel viewModel = (ViewModel) ViewModelStoreKeys.get(viewModelStore, key);
                            Intrinsics.checkNotNull(viewModel);
                            // Each stored view model is passed with the owner's registry and
                            // lifecycle; a key with no view model fails the null check just
                            // before.
                            SavedStateHandleControllerAccess.attachHandleIfNeeded(viewModel, savedStateRegistry, savedStateOwner.getLifecycle());
                        }
                        // The class is queued for the next recreation only when the store holds
                        // at least one view model.
                        if (!new HashSet(ViewModelStoreKeys.keys(viewModelStore)).isEmpty()) {
                            savedStateRegistry.runOnNextRecreation(subclass);
                        }
                    }
                    return;
                }
                return;
            }
            case 1: {
                // Any other event, or an API level below 33, leaves the dispatcher untouched.
                if (lifecycle$Event == Lifecycle.Event.ON_CREATE && Build.VERSION.SDK_INT >= 33) {
                    OnBackPressedDispatcher onBackPressedDispatcher = ((ComponentActivity) target).onBackPressedDispatcher;
                    OnBackInvokedDispatcher onBackInvokedDispatcher = BackInvokedApi33.getDispatcher((ComponentActivity) lifecycleOwner);
                    Objects.requireNonNull(onBackPressedDispatcher);
                    Intrinsics.checkNotNullParameter(onBackInvokedDispatcher, "invoker");
                    // Storing the invoker and then re-applying hasEnabledCallbacks makes the new
                    // invoker match the callbacks already enabled.
                    onBackPressedDispatcher.invokedDispatcher = onBackInvokedDispatcher;
                    onBackPressedDispatcher.updateBackInvokedCallbackState(onBackPressedDispatcher.hasEnabledCallbacks);
                    return;
                }
                return;
            }
            case 2: {
                if (lifecycle$Event == Lifecycle.Event.ON_STOP) {
                    Fragment fragment = (Fragment) target;
                    View view = fragment.getView();
                    // A fragment without a view has no pending input to cancel.
                    if (view != null) {
                        view.cancelPendingInputEvents();
                    }
                    return;
                }
                return;
            }
            case 3: {
                new HashMap();
                // With an empty array this case returns with no effect.
                GeneratedAdapter[] generatedAdapterArr = (GeneratedAdapter[]) target;
                if (generatedAdapterArr.length > 0) {
                    GeneratedAdapter generatedAdapter = generatedAdapterArr[0];
                    throw null;
                }
                if (generatedAdapterArr.length > 0) {
                    GeneratedAdapter generatedAdapter2 = generatedAdapterArr[0];
                    throw null;
                }
                return;
            }
            default: {
                // Unlike kind 0, a wrong first event here throws IllegalStateException naming that
                // event.
                if (lifecycle$Event != Lifecycle.Event.ON_CREATE) {
                    throw new IllegalStateException(("Next event must be ON_CREATE, it was " + lifecycle$Event).toString());
                }
                lifecycleOwner.getLifecycle().removeObserver(this);
                ((SavedStateHandlesProvider) target).performRestore();
                return;
            }
        }
    }
}
