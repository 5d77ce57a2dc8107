package app.lifecycle.restore;

import androidx.lifecycle.LifecycleOwner;

import androidx.savedstate.SavedStateRegistry;

/**
 * A lifecycle owner that also exposes its saved state registry.
 */
public interface SavedStateOwner extends LifecycleOwner {

    /**
     * Returns the {@link SavedStateRegistry}.
     * @return The {@link SavedStateRegistry} for this component.
     */
    SavedStateRegistry getSavedStateRegistry();
}
