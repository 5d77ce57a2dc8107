/*
 * Snapshot of one view's captured properties keyed by name, plus target ids, with value-based
 * equality for comparing captures.
 */
package app.transition;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;


public final class TransitionValues {

    public final HashMap values = new HashMap();
    public final ArrayList targetIds = new ArrayList();
    public final View view;

    public TransitionValues(View view) {
        this.view = view;
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof TransitionValues) {
            TransitionValues otherValues = (TransitionValues) other;
            // Views compare by identity and the property maps by content, so two captures of the
            // same view with equal entries are equal.
            return this.view == otherValues.view && this.values.equals(otherValues.values);
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // Combines the same two parts that equals checks, so equal instances get equal hashes.
        return 31 * this.view.hashCode() + this.values.hashCode();
    }

    @Override
    public final String toString() {
        String result = "TransitionValues@" + Integer.toHexString(this.hashCode()) + ":\n";
        result = result + "    view = " + this.view + "\n" + "    values:";

        HashMap values = this.values;
        for (String key : (Set<String>) values.keySet()) {
            result = result + "    " + key + ": " + values.get(key) + "\n";
        }

        return result;
    }
}
