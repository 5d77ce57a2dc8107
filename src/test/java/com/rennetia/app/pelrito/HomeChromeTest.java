/*
 * Exercises how the home page's edit mode and download list drive the main activity's chrome. The
 * bottom navigation hides while items are selected. Back first leaves edit mode and only then
 * finishes the activity. The downloads badge and progress indicator follow whether the list still
 * holds unfinished items. Each test builds MainActivity afresh and idles the main looper so
 * fragment transactions settle before HomePage is looked up in the container.
 */
package com.rennetia.app.pelrito;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.rennetia.app.pelrito.home.HomePage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

import app.download.list.DownloadItem;

@RunWith(RobolectricTestRunner.class)
public class HomeChromeTest {
    @Test
    public void backLeavesEditModeThenLeavesApp() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        HomePage home = (HomePage) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // Selection is switched on in the view model and in the page; with it on, the bottom
        // navigation is expected to be gone.
        home.downloadViewModel.selectionMode = true;
        home.setSelectionMode(true);
        assertEquals(View.GONE, activity.findViewById(R.id.bottom_navigation).getVisibility());

        activity.getOnBackPressedDispatcher().onBackPressed();
        ShadowLooper.idleMainLooper();
        assertFalse(home.isEditMode());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bottom_navigation).getVisibility());
        // The first back press is used up by leaving edit mode, so the activity stays open.
        assertFalse(activity.isFinishing());

        activity.getOnBackPressedDispatcher().onBackPressed();
        // The assertion runs without idling the looper, so finishing must happen directly within
        // the back dispatch.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void spinnerWhileUnfinishedBadgeWhenAllFinishClearedOnDownloadsTab() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // Back from a web page, the bottom navigation's restored state holds new badges.
        ((EditText) activity.findViewById(R.id.rb_input_url_et)).setText("https://www.example.com/a");
        activity.findViewById(R.id.rb_url_load_btn).performClick();
        ShadowLooper.idleMainLooper();
        activity.getOnBackPressedDispatcher().onBackPressed();
        ShadowLooper.idleMainLooper();
        HomePage home = (HomePage) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        BottomNavigationView navigation = activity.findViewById(R.id.bottom_navigation);
        ArrayList<DownloadItem> list = new ArrayList<>();
        // An item built with true as its first argument is treated by the assertions below as
        // unfinished: the spinner shows and the badge stays hidden.
        list.add(new DownloadItem(true, 1L, null, null));
        home.scheduleListUpdate(list);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.download_progress_indicator).getVisibility());
        assertFalse(navigation.getBadge(R.id.download_menu_item).isVisible());

        // An empty list means nothing is left running, so the spinner goes away and the badge
        // appears on the downloads item.
        home.scheduleListUpdate(new ArrayList<>());
        assertEquals(View.GONE, activity.findViewById(R.id.download_progress_indicator).getVisibility());
        assertTrue(navigation.getBadge(R.id.download_menu_item).isVisible());

        // Selecting the downloads tab is what clears the badge.
        navigation.setSelectedItemId(R.id.download_menu_item);
        assertFalse(navigation.getBadge(R.id.download_menu_item).isVisible());
    }
}
