// Stands for androidx.savedstate.SavedStateRegistry's package-private mAllowingSavingState flag, which its attach observer sets (the real class is final and keeps it hidden).
package savedstate;

public class SavedStateRegistry {
    public boolean allowRestore;
}
