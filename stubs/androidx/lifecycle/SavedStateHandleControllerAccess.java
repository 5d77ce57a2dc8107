// Stands for androidx.lifecycle.SavedStateHandleController's package-private attachHandleIfNeeded (obfuscated name); hands on to it.
package androidx.lifecycle;

import androidx.savedstate.SavedStateRegistry;

public final class SavedStateHandleControllerAccess {
    private SavedStateHandleControllerAccess() {
    }

    public static void attachHandleIfNeeded(ViewModel viewModel, SavedStateRegistry registry, Lifecycle lifecycle) {
        SavedStateHandleController.attachHandleIfNeeded(viewModel, registry, lifecycle);
    }
}
