/*
 * Keeps an activity's fragment manager, activity and core context together, and installs a
 * PageFragmentFactory built from this navigator so that pages the manager creates receive both.
 */
package app.core;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * Page navigator of the activity: its fragment manager builds pages with (CoreContext, navigator).
 */
public class FragmentNavigator {
    public final FragmentManager fragmentManager;
    public final FragmentActivity activity;
    public final CoreContext coreContext;

    public FragmentNavigator(FragmentManager fragmentManager, FragmentActivity activity, CoreContext coreContext) {
        this.fragmentManager = fragmentManager;
        this.activity = activity;
        this.coreContext = coreContext;
        // Called last, after every field is assigned, so the factory gets a complete navigator; it
        // has to be in place before the manager instantiates any page.
        fragmentManager.setFragmentFactory(new PageFragmentFactory(coreContext, this));
    }

    /** Back: leaves the page on top of the back stack. */
    public final void back() {
        // popBackStack is asynchronous, and with an empty back stack nothing is popped.
        fragmentManager.popBackStack();
    }
}
