// Stands for androidx.transition ViewUtils' anonymous android.util.Property subclasses (TRANSITION_ALPHA, CLIP_BOUNDS), merged into one class with a kind.
package app.transition;

import android.util.Property;

public final class PropertyCompat extends Property<Object, Object> {
    public final int kind;

    public PropertyCompat(Class<?> type, String name, int kind) {
        super((Class<Object>) type, name);
        this.kind = kind;
    }

    /**
     * Gives null here, whereas the library reads the view's alpha or clip bounds.
     */
    @Override
    public Object get(Object object) {
        return null;
    }
}
