/*
 * Builds fragments by class name. A class with BasePage anywhere in its superclass chain, itself
 * included, is built with the shared CoreContext and navigator. Any other class is built through
 * its public no-argument constructor. Failures on the page path are logged and the same exception
 * is rethrown. Failures on the plain path are wrapped in Fragment.InstantiationException.
 */
package app.core;

import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentFactory;

import com.rennetia.framework.core.BasePage;

import kotlin.jvm.internal.Intrinsics;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public final class PageFragmentFactory extends FragmentFactory {

    /**
     * Passed to each page constructor as the second argument; it is not null-checked, so pages may
     * receive null.
     */
    public final FragmentNavigator navigator;

    public final CoreContext coreContext;

    public PageFragmentFactory(CoreContext coreContext, FragmentNavigator navigator) {
        super();
        Intrinsics.checkNotNullParameter(coreContext, "coreContext");
        this.coreContext = coreContext;
        this.navigator = navigator;
    }

    /**
     * Walks the loaded class and its superclasses to choose how to build it. If BasePage never
     * appears, the walk ends after Object and falls through to the plain path.
     */
    @Override  // androidx.fragment.app.FragmentFactory
    public final Fragment instantiate(ClassLoader classLoader, String className) {
        Intrinsics.checkNotNullParameter(classLoader, "classLoader");
        Intrinsics.checkNotNullParameter(className, "className");
        Class loadFragmentClass = FragmentFactory.loadFragmentClass(classLoader, className);
        Intrinsics.checkNotNullExpressionValue(loadFragmentClass, "loadFragmentClass(...)");
        Class superclass = loadFragmentClass;
        while (superclass != null) {
            // This is an exact class match, so a class two levels below BasePage matches on the
            // third step of the walk, and BasePage itself matches on the first.
            if (superclass.equals(BasePage.class)) {
                try {
                    // Pages need a public constructor taking CoreContext and FragmentNavigator;
                    // navigator is passed as the second argument.
                    Object page = loadFragmentClass.getConstructor(CoreContext.class, FragmentNavigator.class).newInstance(coreContext, navigator);
                    Intrinsics.checkNotNull(page);

                    return (Fragment) page;
                } catch (NoSuchMethodException e) {
                    String message = "Class " + loadFragmentClass + " does not have Constructor with CoreContext params";
                    String tag = "Acme::PageFragmentFactory";
                    Intrinsics.checkNotNullParameter(message, "message");
                    Log.e(tag, message, e);
                    // sneakyThrow throws by itself; the throw keyword only tells the compiler that
                    // this branch ends here.
                    throw sneakyThrow(e);
                } catch (Throwable e) {
                    // Catches any other failure inside the try, such as a constructor that throws
                    // (which arrives wrapped in InvocationTargetException), or a failed null check
                    // or cast.
                    String message = "Class " + loadFragmentClass + " newInstance error";
                    String tag = "Acme::PageFragmentFactory";
                    Intrinsics.checkNotNullParameter(message, "message");
                    Log.e(tag, message, e);
                    throw sneakyThrow(e);
                }
            }
            superclass = superclass.getSuperclass();
        }

        try {
            Class fragmentClass = FragmentFactory.loadFragmentClass(classLoader, className);
            // A null parameter-types array is treated as empty, so this looks up the public
            // no-argument constructor; if there is none, the NoSuchMethodException branch below
            // handles it.
            Constructor ctor = fragmentClass.getConstructor((Class<?>[]) null);
            Object fragment = ctor.newInstance((Object[]) null);
            Intrinsics.checkNotNull(fragment);

            return (Fragment) fragment;
        } catch (InstantiationException e) {
            // Each reflective failure becomes a Fragment.InstantiationException that keeps the
            // original exception as its cause; the instantiation and access cases share one
            // message.
            String message = "Unable to instantiate fragment " + className + ": make sure class name exists, is public, and has an empty constructor that is public";
            throw new Fragment.InstantiationException(message, (Exception) e);
        } catch (IllegalAccessException e) {
            String message = "Unable to instantiate fragment " + className + ": make sure class name exists, is public, and has an empty constructor that is public";
            throw new Fragment.InstantiationException(message, (Exception) e);
        } catch (NoSuchMethodException e) {
            String message = "Unable to instantiate fragment " + className + ": could not find Fragment constructor";
            throw new Fragment.InstantiationException(message, (Exception) e);
        } catch (InvocationTargetException e) {
            String message = "Unable to instantiate fragment " + className + ": calling Fragment constructor caused an exception";
            throw new Fragment.InstantiationException(message, (Exception) e);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable propagates unchanged.
        // Callers get T inferred as RuntimeException and so need no throws clause.
        throw (T) thrown;
    }
}
