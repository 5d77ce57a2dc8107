/*
 * Hosts the home screen: a swipeable page pager kept in step with a bottom navigation bar, a
 * spinner and badge that track downloads, and an edit mode for picking download items. The
 * download view model drives the page through the DownloadPageCallback methods: list updates
 * toggle the spinner and badge, while the edit-mode, loading and selection calls swap title and
 * bottom bars and refresh the selection UI. Navigation taps move the pager, and page changes check
 * the matching menu item and tell the visible page layout to show. onViewCreated must run before
 * onStart, since both applyPendingPage and refreshCurrentPage use the pager and the main view
 * model it sets. The page registers itself as a download listener in onViewCreated and removes
 * itself in onDestroyView.
 */
package com.rennetia.app.pelrito.home

import android.os.Build
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.widget.TextView

import app.core.CoreContext
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import app.core.FragmentNavigator
import app.ui.PageLayout
import app.ui.listeners.HomeClickListener
import app.ui.listeners.HomePageHolder
import app.download.list.DownloadItem
import app.download.list.DownloadPageCallback
import com.rennetia.app.pelrito.R
import com.rennetia.app.pelrito.download.DownloadViewModel
import com.rennetia.app.pelrito.main.MainViewModel
import com.rennetia.framework.core.BasePage
import com.rennetia.app.pelrito.AppGlobals
import com.google.android.material.bottomappbar.BottomAppBar
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.button.MaterialButton
import com.google.android.material.navigation.NavigationBarView
import com.google.android.material.progressindicator.CircularProgressIndicator

import mainstate.PendingAction
import report.Analytics

class HomePage(
    coreContext: CoreContext,
    pageManager: FragmentNavigator,
) : BasePage(coreContext, pageManager, R.layout.page_home, true),
    NavigationBarView.OnItemSelectedListener, ViewPager.OnPageChangeListener,
    DownloadPageCallback {

    /**
     * Assigned only in onViewCreated when the view is not being retained; with retain the earlier
     * pager instance stays in use.
     */
    lateinit var contentViewPager: HomeViewPager
    private var bottomNavigation: BottomNavigationView? = null

    private lateinit var mainViewModel: MainViewModel

    lateinit var downloadViewModel: DownloadViewModel
    private var downloadProgressIndicator: CircularProgressIndicator? = null
    /**
     * Bit flags for the badge: bit 2 means a download was seen running, and bit 4 is added once
     * none is running.
     */
    private var selectionState = 0

    override fun onDestroy() {
        super.onDestroy()
        Log.i("Dm4Code::RB::HomePage", "onDestroy")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Log.i("Dm4Code::RB::HomePage", "onDestroyView")
        // Unregisters under the listeners collection's monitor, so no download callbacks reach
        // this page after its views are torn down.
        synchronized(downloadViewModel.listeners) {
            downloadViewModel.listeners.remove(this)
        }
    }

    override fun onResume() {
        super.onResume()
        val window: Window = requireActivity().window
        val primaryColor = ContextCompat.getColor(requireContext(), R.color.colorPrimary)
        window.statusBarColor = primaryColor
        // From API 35 the status bar colour alone does not paint behind an edge-to-edge window, so
        // AppGlobals.statusBarPlaceHolder gets the same colour.
        if (Build.VERSION.SDK_INT >= 35) {
            // Null-safe, so nothing is painted when no placeholder view is set.
            AppGlobals.statusBarPlaceHolder?.setBackgroundColor(primaryColor)
        }
    }

    override fun onStart() {
        super.onStart()
        // Each time the page is shown (first and on return from another page), after the pager's
        // saved state has been restored, so the restored page does not replace the requested one.
        applyPendingPage()
        refreshCurrentPage()
    }

    override fun onStop() {
        super.onStop()
        val pv = contentViewPager.adapter
        if (pv is HomeViewPagerAdapter) {
            pv.pendingViews[contentViewPager.currentItem] as PageLayout?
        }
    }

    override fun onViewCreated(view: View) {
        Log.i("Dm4Code::RB::HomePage", "onViewCreated usingRetain=$usingRetain")
        // With a retained view the pager, spinner, navigation and menu button keep their earlier
        // bindings; the code after this block runs on every call.
        if (!usingRetain) {
            downloadProgressIndicator = view.findViewById(R.id.download_progress_indicator)

            contentViewPager = view.findViewById<HomeViewPager>(R.id.content_view_pager)!!.apply {
                adapter = HomeViewPagerAdapter(requireActivity(), this@HomePage)
                // register this page as a page change listener
                addOnPageChangeListener(this@HomePage)
            }

            bottomNavigation = view.findViewById<BottomNavigationView>(R.id.bottom_navigation)?.apply {
                setOnItemSelectedListener(this@HomePage)
                // get or create the badge of the download menu item and attach it to its item view;
                // later uses fetch it again, since a restored bottom navigation holds new badges.
                val badge = getOrCreateBadge(R.id.download_menu_item)
                badge.setVisible(false)
            }

            if (Build.VERSION.SDK_INT >= 35) {
                bottomNavigation?.run {
                    val lp = layoutParams
                    if (lp != null) {
                        val navigationHeightRes = AppGlobals.appContext
                            .resources
                            .getDimensionPixelOffset(R.dimen.bottom_navigation_height)
                        val navigationBarHeightRes =
                            AppGlobals.appContext
                                .resources
                                .getIdentifier("navigation_bar_height", "dimen", "android")
                        val navigationBarHeight = if (navigationBarHeightRes > 0) {
                            AppGlobals.appContext
                                .resources
                                .getDimensionPixelSize(navigationBarHeightRes)
                        } else {
                            0
                        }
                        // The bar is stretched by the system navigation bar height so its items
                        // sit above it, e.g. 168 px plus a 63 px system bar gives 231 px;
                        // getIdentifier returns 0 when the system dimension is missing, which adds
                        // nothing.
                        lp.height = navigationHeightRes + navigationBarHeight
                    }
                }
            }

            view.findViewById<View>(R.id.title_bar_menu_btn)!!.setOnClickListener(HomeClickListener(this@HomePage, 0))
        }

        mainViewModel = getViewModel(MainViewModel::class.java)

        // The current task list is applied before registering, so the spinner reflects tasks that
        // already exist; the cast assumes every entry is a DownloadItem.
        downloadViewModel = getViewModel(DownloadViewModel::class.java).apply {
            @Suppress("UNCHECKED_CAST")
            updateDownloadState(taskList as List<DownloadItem>)
            addListener(this@HomePage)
        }

        // The edit bars and buttons are looked up again on every call, including retained views.
        normalTitleBar = view.findViewById<View>(R.id.normal_title_bar)!!
        downloadEditTitleBar = view.findViewById<View>(R.id.download_edit_title_bar)!!
        downloadEditBottomBar = view.findViewById<BottomAppBar>(R.id.download_edit_bottom_bar)!!.apply {
            setOnMenuItemClickListener(HomePageHolder(this@HomePage))
            // Same height rule as the bottom navigation, with the system navigation bar height
            // added or 0 when it is not found.
            if (Build.VERSION.SDK_INT >= 35) {
                layoutParams?.run {
                    height = AppGlobals.appContext
                        .resources
                        .getDimensionPixelOffset(R.dimen.bottom_navigation_height) +
                            AppGlobals.appContext
                                .resources
                                .getIdentifier("navigation_bar_height", "dimen", "android")
                                .let { if (it > 0) AppGlobals.appContext.resources.getDimensionPixelSize(it) else 0 }
                }
            }
        }
        // findItem yields null for an absent id, which is why updateSelection reaches these items
        // only through safe calls.
        shareMenuItem = downloadEditBottomBar.menu.findItem(R.id.share_menu_item_on_edit)
        deleteMenuItem = downloadEditBottomBar.menu.findItem(R.id.delete_menu_item_on_edit)
        downloadEditCloseBtn = downloadEditTitleBar.findViewById<View>(R.id.download_edit_close_btn)!!.apply {
            setOnClickListener(HomeClickListener(this@HomePage, 1))
        }
        downloadEditSelectAllBtn = downloadEditTitleBar.findViewById<MaterialButton>(R.id.download_edit_select_all_btn)!!.apply {
            setOnClickListener(HomeClickListener(this@HomePage, 2))
        }
        downloadEditTitleTextView = downloadEditTitleBar.findViewById<TextView>(R.id.download_edit_title_textview)!!
    }

    /**
     * Consumes the requested page at most once: the view model field is cleared before the jump,
     * so a later onStart keeps whatever page the user is on.
     */
    private fun applyPendingPage() {
        val state = mainViewModel.reviewState?.let {
            PendingAction(it.index)
        }
        mainViewModel.reviewState = null
        if (state != null) {
            // Jumps without smooth scrolling, so intermediate pages are not passed through.
            contentViewPager.setCurrentItem(state.index, false)
        }
    }

    /**
     * In edit mode the back press is taken here and only asks the download view model to flush;
     * outside it, false lets the caller handle back.
     */
    override fun onBackPressed(): Boolean {
        return when {
            isEditMode -> {
                downloadViewModel.flushPendingUpdates()
                true
            }
            else -> false
        }
    }

    /**
     * Looks up the layout cached for the current pager position; a null entry, such as a page not
     * yet built, is skipped.
     */
    private fun refreshCurrentPage() {
        val pv = contentViewPager.adapter
        if (pv is HomeViewPagerAdapter) {
            (pv.pendingViews[contentViewPager.currentItem] as PageLayout?)?.onShow()
        }
    }

    private fun updateDownloadState(taskList: List<DownloadItem>) {
        // True when any task is downloading, despite the name.
        val anySelected = taskList.any { it.downloading }
        downloadProgressIndicator?.visibility = if (anySelected) View.VISIBLE else View.GONE
        // 2 while any task is marked; 6 once none is marked any more after that
        selectionState = if (anySelected) 2 else selectionState or 4
        // Trace: a running task sets 2; the next update with none running gives 2 or 4 = 6, which
        // fires once and resets to 0. An update with nothing running from 0 gives 4, which stays 4
        // and never shows the badge.
        if (selectionState == 6) {
            selectionState = 0
            // The badge is shown only away from pager position 1; onPageSelected hides it on
            // arriving there.
            if (contentViewPager.currentItem != 1) {
                bottomNavigation?.getOrCreateBadge(R.id.download_menu_item)?.setVisible(true)
            }
        }
    }

    lateinit var normalTitleBar: View

    lateinit var downloadEditTitleBar: View

    lateinit var downloadEditBottomBar: BottomAppBar

    var downloadEditCloseBtn: View? = null

    lateinit var downloadEditSelectAllBtn: MaterialButton

    lateinit var downloadEditTitleTextView: TextView

    /**
     * Set by setSelectionMode and read by onBackPressed to decide whether back is consumed.
     */
    var isEditMode = false

    @JvmField
    var allSelected: Boolean = false

    @JvmField
    val selectedItems = ArrayList<DownloadItem>()

    /**
     * Entering edit mode swaps the normal title bar and bottom navigation for the edit bars and
     * locks pager swiping so the page cannot change while items are picked; leaving reverses all
     * four and unlocks it.
     */
    override fun setSelectionMode(isEditMode: Boolean) {
        Log.i("Dm4Code::RB::HomePage", "onDownloadEditModeChanged isEditMode=$isEditMode")
        this.isEditMode = isEditMode
        if (isEditMode) {
            normalTitleBar.visibility = View.GONE
            bottomNavigation?.visibility = View.GONE
            downloadEditTitleBar.visibility = View.VISIBLE
            downloadEditBottomBar.visibility = View.VISIBLE
            contentViewPager.swipeEnabled = false
            Log.i("Dm4Code::RB::ReportToolkit", "REPORT ev=[ev_enter_edm],bundle=[null]")
            Analytics.firebaseAnalytics.logEvent("ev_enter_edm", null)
        }
        else {
            normalTitleBar.visibility = View.VISIBLE
            bottomNavigation?.visibility = View.VISIBLE
            downloadEditTitleBar.visibility = View.GONE
            downloadEditBottomBar.visibility = View.GONE
            contentViewPager.swipeEnabled = true
            Log.i("Dm4Code::RB::ReportToolkit", "REPORT ev=[ev_exit_edm],bundle=[null]")
            Analytics.firebaseAnalytics.logEvent("ev_exit_edm", null)
        }
    }

    /**
     * Stores the flag and switches the select-all button between its checked and unchecked
     * checkbox icons.
     */
    override fun setLoading(loading: Boolean) {
        allSelected = loading
        if (loading) {
            downloadEditSelectAllBtn.setIconResource(R.drawable.icon_checkbox_checked_24)
        }
        else {
            downloadEditSelectAllBtn.setIconResource(R.drawable.icon_checkbox_unchecked_24)
        }
    }

    override fun updateSelection(selectedList: ArrayList<DownloadItem>) {
        Log.i("Dm4Code::RB::HomePage", "onDownloadSelectChanged count=${selectedList.size}")
        val hasItem = selectedList.isNotEmpty()
        if (!hasItem) {
            downloadEditTitleTextView.setText(R.string.download_edit_select_none)
        }
        else {
            downloadEditTitleTextView.text = resources.getString(R.string.download_edit_select_title_fmt, selectedList.size.toString())
        }
        // Items are dimmed to 64 of 255 alpha and disabled when nothing is selected, e.g. 3
        // selected gives a title formatted with "3" and fully opaque, enabled share and delete
        // icons.
        val alpha = if (hasItem) 255 else 64
        shareMenuItem?.let {
            it.isEnabled = hasItem
            it.icon?.alpha = alpha
        }
        deleteMenuItem?.let {
            it.isEnabled = hasItem
            it.icon?.alpha = alpha
        }
        // Contents are replaced rather than the caller's list being kept, so later changes to that
        // list do not alter selectedItems.
        selectedItems.clear()
        selectedItems.addAll(selectedList)
    }

    var shareMenuItem: MenuItem? = null

    var deleteMenuItem: MenuItem? = null

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageScrollStateChanged(state: Int) {}

    // A tap on a bottom navigation item shows the page at the item's menu position.
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // Pager positions match menu order, so the loop turns the tapped item's id into its menu
        // index; returning true marks the item as selected.
        val menu = bottomNavigation?.menu ?: return false
        for (position in 0 until menu.size()) {
            if (menu.getItem(position).itemId == item.itemId) {
                contentViewPager.currentItem = position
            }
        }
        return true
    }

    override fun onPageSelected(position: Int) {
        // Keeps the navigation bar's checked item in step when the page changes by swiping.
        bottomNavigation?.menu?.getItem(position)?.isChecked = true
        Log.i("Dm4Code::RB::HomePage", "onPageSelected position=$position")
        // Visiting position 1 hides the download badge and clears the flags, so a badge needs a
        // new running-then-finished cycle.
        if (position == 1) {
            bottomNavigation?.getOrCreateBadge(R.id.download_menu_item)?.setVisible(false)
            selectionState = 0
        }
        // Lets the newly selected page layout refresh itself.
        refreshCurrentPage()
    }

    /**
     * Every list update from the download view model goes through updateDownloadState.
     */
    override fun scheduleListUpdate(list: ArrayList<DownloadItem>) {
        updateDownloadState(list)
    }

}
