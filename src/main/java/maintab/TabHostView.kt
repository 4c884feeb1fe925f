/*
 * Builds the main tab bar by inflating a TabLayout into the host view and filling a fragment pager
 * adapter with the tabs from TabRegistry. The adapter then links the tabs to the ViewPager2, so
 * selecting a tab changes the page. After the first layout pass, if any tab title is cut off, the
 * titles of all tabs are hidden. Callers find tabs by their string tag to select them, pass them
 * arguments or set badges.
 */
package maintab

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.widget.ViewPager2
import analytics.events.PageEventTracker
import com.bytedance.i18n.android.magellan.basecomponent.tab.AbsTabView
import com.bytedance.i18n.android.magellan.basecomponent.tab.SimpleTabView
import com.google.android.material.tabs.TabLayout
import com.selralin.seller.business.main.adapter.MainFragmentViewPagerAdapter
import kotlinx.coroutines.flow.MutableStateFlow
import app.resources4.LayoutIds
import app.resources.ViewIds
import badge.BadgeType as TabDotType
import taltezo.TabTag

/**
 * tab容器view，内部维护了viewpager与tablayout，支持已实现ITab的view的展示和切换
 */
class TabHostView(
    private val context: Context,
    private val fragmentManager: FragmentManager,
    private val lifecycle: Lifecycle,
    private val tabLayoutHost: ViewGroup,
    private val viewPager: ViewPager2,
    eventLogger: PageEventTracker,
) {
    /**
     * setHidden compares against this flag, so the title views are only updated when the state
     * really changes.
     */
    private var tabsHidden = false

    private val tabLayout: TabLayout

    private val adapter: MainFragmentViewPagerAdapter

    init {
        val view = LayoutInflater.from(context).inflate(
            LayoutIds.main_tab_layout,
            tabLayoutHost,
            false
        )

        // The view is inflated with attachToRoot false so it gets layout params from the host,
        // then attached here.
        tabLayoutHost.addView(view)

        tabLayout = view.findViewById<TabLayout>(ViewIds.tab_layout)!!

        // Swiping is turned off, so the page changes only when a tab is selected.
        viewPager.setUserInputEnabled(false)

        adapter = MainFragmentViewPagerAdapter(fragmentManager, lifecycle, eventLogger)

        // Passing true makes TabRegistry reload the tabs instead of returning its cached list.
        adapter.setTabs(TabRegistry.loadTabs(true))

        adapter.attachToTabs(tabLayout, viewPager)

        tabLayout.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The listener removes itself, so the truncation check runs once, after the tabs
                // have been measured.
                tabLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
                hideTitlesIfNeeded()
            }
        })
    }

    private fun hideTitlesIfNeeded() {
        for (i in 0 until tabLayout.tabCount) {
            val tab = tabLayout.getTabAt(i)

            val view = tab?.customView as? SimpleTabView
            // One truncated title is enough to hide the titles of every tab.
            if (view != null && view.isTitleTruncated()) {
                setHidden(true)
                break
            }
        }
    }

    private fun findTab(tabTag: String): TabLayout.Tab? {
        for (i in 0 until tabLayout.tabCount) {
            val tab = tabLayout.getTabAt(i)
            // A tab matches only when its tag equals the given string; a tag of any other type
            // never matches.
            if (tab?.tag == tabTag) {
                return tab
            }
        }
        return null
    }

    private fun setHidden(hide: Boolean) {
        if (tabsHidden != hide) {
            tabsHidden = hide
            applyTitleVisibility()
        }
    }

    private fun applyTitleVisibility() {
        for (i in 0 until tabLayout.tabCount) {
            val tab = tabLayout.getTabAt(i)
            val view = tab?.customView as? SimpleTabView
            view?.setTitleVisibility(!tabsHidden)
        }
    }

    fun getCurrentFragment(): Fragment? {
        // Looks up the fragment tagged "f" followed by the current page index, for example f2 on
        // the third page; returns null if none is attached.
        return fragmentManager.findFragmentByTag("f${viewPager.currentItem}")
    }

    fun getSelectedTag(): String {
        val tab = tabLayout.getTabAt(tabLayout.selectedTabPosition)
        // Returns an empty string when no tab is selected, because getTabAt(-1) gives null, or
        // when the selected tab has no tag.
        return tab?.tag?.toString() ?: ""
    }

    fun setTalteZoNumber(tabConfig: String, number: Int, dotType: TabDotType) {
        val tab = findTab(tabConfig)
        val view = tab?.customView as? AbsTabView
        // Does nothing if the tag is unknown or the tab's custom view is not an AbsTabView.
        view?.setBadge(number, dotType)
    }

    fun selectTab(tabTag: String, params: Bundle? = null) {
        val tab = findTab(tabTag)
        if (tab != null) {
            if (params != null) {
                // Arguments are stored under the tab's position before selection, even when the
                // tab is already selected.
                adapter.putPendingArguments(tab.position, params)
            }
            // Selecting a tab that is already selected is skipped.
            if (!tab.isSelected) {
                tab.select()
            }
        }
    }

    companion object {
        /**
         * These flows live in the companion object, so every TabHostView instance shares them;
         * they start as an empty TabTag and null.
         */
        private val selectedTabFlow = MutableStateFlow(TabTag(""))

        private val tagFlow = MutableStateFlow<String?>(null)

        fun getTagFlow(): MutableStateFlow<String?> {
            return tagFlow
        }

        fun getSelectedTabFlow() = selectedTabFlow

        private var lastTag = ""
    }
}
