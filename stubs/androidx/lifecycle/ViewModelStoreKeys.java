// Stands for androidx.lifecycle.ViewModelStore's package-private keys()/get(String) in lifecycle 2.3.1; hands on to them.
package androidx.lifecycle;

import java.util.Set;

public final class ViewModelStoreKeys {
    private ViewModelStoreKeys() {
    }

    public static Set<String> keys(ViewModelStore store) {
        return store.keys();
    }

    public static ViewModel get(ViewModelStore store, String key) {
        return store.get(key);
    }
}
