// Stands for androidx.lifecycle.SavedStateHandlesProvider (lifecycle 2.5+, not in 2.3.1): performRestore() restores its saved handles.
package savedstate;

public class SavedStateHandlesProvider {
    /**
     * Empty here; lifecycle's version restores the saved handles.
     */
    public void performRestore() {
    }
}
