/*
 * Checks the main screen right after start. It covers the home page in the fragment container with
 * a two-page pager, the guide dialog that shows once and its stored flag, and the overflow popup
 * menu. It also checks that bottom-navigation selection and pager position follow each other in
 * both directions.
 */
package com.rennetia.app.pelrito;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.rennetia.app.pelrito.home.HomePage;
import com.rennetia.app.pelrito.home.HomeViewPager;

import guide.GuideDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    @Test
    public void homePageFillsContainerAndGuideShowsOnce() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        Fragment page = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(page instanceof HomePage);
        HomeViewPager pager = activity.findViewById(R.id.content_view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        // The guide shows on first start, and the flag then reads false even with true as the
        // default, which proves it was stored so the guide won't show again.
        assertTrue(ShadowDialog.getLatestDialog() instanceof GuideDialog);
        assertFalse(activity.getSharedPreferences("settings", Context.MODE_PRIVATE).getBoolean("@key_need_show_guide", true));
        // The overflow button opens the main menu as a popup.
        activity.findViewById(R.id.title_bar_menu_btn).performClick();
        // The shadow records the latest popup, so its first item tells which menu was inflated.
        assertEquals(R.id.main_menu_about_item, ShadowPopupMenu.getLatestPopupMenu().getMenu().getItem(0).getItemId());
    }

    @Test
    public void navigationTapShowsPageAndSwipeChecksItem() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        HomeViewPager pager = activity.findViewById(R.id.content_view_pager);
        BottomNavigationView navigation = activity.findViewById(R.id.bottom_navigation);
        // Selecting the downloads item moves the pager to its second page, index 1.
        navigation.setSelectedItemId(R.id.download_menu_item);
        assertEquals(1, pager.getCurrentItem());
        // Returning to page 0 without smooth scrolling checks the reverse link, from pager
        // position to checked item.
        pager.setCurrentItem(0, false);
        assertEquals(R.id.url_menu_item, navigation.getSelectedItemId());
    }
}
