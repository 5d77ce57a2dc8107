// Stands for androidx.lifecycle.SavedStateHandlesProvider (lifecycle 2.5+, not in 2.3.1): c() is its performRestore().
package androidx.lifecycle;

public class h0 {
    public void c() {
    }
}
