/*
 * Base of the app's view models; attach hands over the context and navigator and does nothing
 * unless overridden.
 */
package com.rennetia.framework.core;

import androidx.lifecycle.ViewModel;

import app.core.CoreContext;
import app.core.FragmentNavigator;

/**
 * View model shared by the pages of one activity; attach runs once when it is created.
 */
public abstract class BaseViewModel extends ViewModel {
    public void attach(CoreContext coreContext, FragmentNavigator pageManager) {
    }
}
