/*
 * Starts delayed transitions on a scene root and tracks running transitions per thread.
 * beginDelayedTransition marks the root as pending, pauses whatever getRunningTransitions has
 * recorded for it, plays a clone of the chosen transition, and then hooks a MultiListener into
 * attach-state and pre-draw callbacks. The pending list and the default transition are static and
 * shared by all callers.
 */
package app.transition;

import android.view.ViewGroup;

import androidx.collection.ArrayMap;

import com.rennetia.app.pelrito.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public abstract class TransitionManager {
    public static final TransitionSet defaultTransition = new TransitionSet();
    public static final ThreadLocal runningTransitions = new ThreadLocal<>();
    public static final ArrayList pendingSceneRoots = new ArrayList<>();

    public static void beginDelayedTransition(ViewGroup sceneRoot, Transition transition) {
        // A root that is already pending, or not yet laid out, makes the whole call do nothing.
        if (!pendingSceneRoots.contains(sceneRoot) && sceneRoot.isLaidOut()) {
            pendingSceneRoots.add(sceneRoot);
            if (transition == null) {
                transition = defaultTransition;
            }

            // Works on a clone, so the passed or shared default instance is not the one played on
            // this root.
            transition = transition.clone();
            ArrayMap runningMap = getRunningTransitions();
            ArrayList runningList = (ArrayList) runningMap.get(sceneRoot);
            if (runningList != null && runningList.size() > 0) {
                int count = runningList.size();
                for (int i = 0; i < count; ++i) {
                    Transition running = (Transition) runningList.get(i);
                    // Transitions already running on this root are paused before the new one
                    // plays.
                    running.pause(sceneRoot);
                }
            }

            transition.playTransition(sceneRoot, true);
            // a scene object stored under this tag cannot be handled here
            if (sceneRoot.getTag(R.id.transition_current_scene) != null) {
                throw new ClassCastException();
            }

            sceneRoot.setTag(R.id.transition_current_scene, (Object) null);
            MultiListener listener = new MultiListener();
            listener.transition = transition;
            listener.sceneRoot = sceneRoot;
            sceneRoot.addOnAttachStateChangeListener(listener);
            sceneRoot.getViewTreeObserver().addOnPreDrawListener(listener);
        }

    }

    public static ArrayMap getRunningTransitions() {
        // Each thread keeps its map only through a WeakReference, so the map can be collected and
        // is then rebuilt empty on the next lookup.
        WeakReference reference = (WeakReference) runningTransitions.get();
        ArrayMap map;
        if (reference == null || (map = (ArrayMap) reference.get()) == null) {
            map = new ArrayMap(0);
            runningTransitions.set(new WeakReference(map));
        }

        return map;
    }
}
