/*
 * Single-method interface that hands out a restored Bundle.
 */
package app.lifecycle.restore;

import android.os.Bundle;

public interface BundleSource {
    Bundle getRestoredState();
}
