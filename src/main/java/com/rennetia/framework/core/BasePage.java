/*
 * Base fragment for the app's pages. Dependencies come in through the constructor. onCreateView
 * inflates layoutRes or hands back the kept view, and the final onViewCreated forwards to a
 * one-argument hook. onCreate puts a back callback in front of the activity's dispatcher, and that
 * callback asks onBackPressed first. getViewModel gives all pages of one activity a single
 * instance per class; a factory builds it and attaches this page's coreContext and navigator.
 */
package com.rennetia.framework.core;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.core.CoreContext;
import app.core.FragmentNavigator;

/**
 * A page: a fragment built with (CoreContext, navigator) that inflates layoutRes. With retainView
 * the first view is kept and shown again, and usingRetain tells onViewCreated it is a reused one.
 */
public abstract class BasePage extends Fragment {
    public final CoreContext coreContext;
    public final FragmentNavigator navigator;
    public final int layoutRes;
    public final boolean retainView;
    /**
     * Recomputed on every onCreateView, so a subclass can read it in onViewCreated(View) and skip
     * setup the kept view already has.
     */
    public boolean usingRetain;
    private View retainedView;

    public BasePage(CoreContext coreContext, FragmentNavigator navigator, int layoutRes, boolean retainView) {
        this.coreContext = coreContext;
        this.navigator = navigator;
        this.layoutRes = layoutRes;
        this.retainView = retainView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back goes to the page first; a page that does not take it passes it on.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (!onBackPressed()) {
                    // Disabling first makes the re-dispatch skip this callback and reach the next
                    // one; without it the call would come straight back here and loop. Re-enabling
                    // lets the next press reach the page again.
                    setEnabled(false);
                    requireActivity().getOnBackPressedDispatcher().onBackPressed();
                    setEnabled(true);
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        usingRetain = retainView && retainedView != null;
        if (usingRetain) {
            // A view can have only one parent, so the kept view is detached from its old container
            // before the fragment manager adds it again.
            ViewGroup parent = (ViewGroup) retainedView.getParent();
            if (parent != null) {
                parent.removeView(retainedView);
            }
            return retainedView;
        }
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(layoutRes, container, false);
        if (retainView) {
            retainedView = view;
        }
        return view;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewCreated(view);
    }

    public void onViewCreated(View view) {
    }

    /** Returns true when the page took the back press. */
    public boolean onBackPressed() {
        return false;
    }

    /** The activity's shared view model of this class, attached once when it is created. */
    @SuppressWarnings("unchecked")
    public final <T extends BaseViewModel> T getViewModel(Class<T> modelClass) {
        // The provider calls this only when the activity's store has no model of the class yet, so
        // attach runs once per model.
        ViewModelProvider.Factory factory = new ViewModelProvider.Factory() {
            @Override
            public <V extends ViewModel> V create(Class<V> cls) {
                try {
                    // Needs a public no-argument constructor; cls must extend BaseViewModel or the
                    // cast fails.
                    V model = cls.newInstance();
                    ((BaseViewModel) model).attach(coreContext, navigator);
                    return model;
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException("Cannot create an instance of " + cls, e);
                }
            }
        };
        // Scoped to the activity, not the fragment. requireActivity throws when the page is not
        // attached, so call this only while it is.
        return new ViewModelProvider(requireActivity(), factory).get(modelClass);
    }
}
