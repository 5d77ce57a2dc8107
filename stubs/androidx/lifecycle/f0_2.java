// Stands for androidx.lifecycle.SavedStateHandleController's package-private attachHandleIfNeeded (obfuscated name); hands on to it.
package androidx.lifecycle;

import androidx.savedstate.SavedStateRegistry;

public final class f0_2 {
    private f0_2() {
    }

    public static void a(ViewModel viewModel, SavedStateRegistry registry, Lifecycle lifecycle) {
        SavedStateHandleController.attachHandleIfNeeded(viewModel, registry, lifecycle);
    }
}
