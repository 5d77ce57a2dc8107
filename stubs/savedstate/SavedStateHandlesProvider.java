// Stands for androidx.lifecycle.SavedStateHandlesProvider (lifecycle 2.5+, not in 2.3.1): performRestore() is its performRestore().
package savedstate;

public class SavedStateHandlesProvider {
    public void performRestore() {
    }
}
