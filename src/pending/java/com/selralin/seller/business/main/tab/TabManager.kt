/*
 * Builds the main screen's bottom tab bar: it inflates a TabLayout into the host view, binds it to
 * a non-swipeable ViewPager2 through an adapter filled from the tab configs, and then looks tabs
 * up by their tag. After the first layout pass it checks the tab titles once and hides all of them
 * if any is truncated. Callers select tabs by tag, optionally passing arguments, read the selected
 * tag or fragment, and show dots on tabs.
 */
package com.selralin.seller.business.main.tab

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
import com.bytedance.i18n.android.magellan.basecomponent.tab.AbsTabView
import com.bytedance.i18n.android.magellan.basecomponent.tab.SimpleTabView
import com.google.android.material.tabs.TabLayout
import com.selralin.seller.business.main.adapter.MainFragmentViewPagerAdapter
import mainres.MainIds
import mainres.MainLayouts
import kotlinx.coroutines.flow.MutableStateFlow
import tabevent.DoubleClickEvent
import tabconfig.TabConfigRepository
import tracker.TrackEventBuilder
import taltezo.SendMsgException

class TabManager(
    private val context: Context,
    private val fragmentManager: FragmentManager,
    private val lifecycle: Lifecycle,
    private val tabLayoutHost: ViewGroup,
    private val viewPager: ViewPager2,
    eventLogger: TrackEventBuilder,
) {
    private val tabLayout: TabLayout
    private val pagerAdapter: MainFragmentViewPagerAdapter
    private var titlesHidden = false

    companion object {

        /**
         * Companion state is shared by every TabManager instance rather than held per screen.
         */
        val doubleClickFlow: MutableStateFlow<DoubleClickEvent> = MutableStateFlow(DoubleClickEvent(""))

        val currentTabFlow: MutableStateFlow<String?> = MutableStateFlow(null)

        var mainPageId = ""
    }

    init {
        // The layout is inflated with attachToRoot false and then added explicitly, so layoutView
        // is the inflated root rather than the host.
        val layoutView = LayoutInflater.from(context).inflate(MainLayouts.mainTabLayout, tabLayoutHost, false)
        tabLayoutHost.addView(layoutView)

        tabLayout = layoutView.findViewById<View>(MainIds.tabLayout) as TabLayout
        viewPager.setUserInputEnabled(false) // 设置不可滑动

        pagerAdapter = MainFragmentViewPagerAdapter(
            fragmentManager, lifecycle, eventLogger
        )
        pagerAdapter.setTabConfigs(TabConfigRepository.getTabConfigs(true))
        pagerAdapter.bindTabLayout(tabLayout, viewPager)

        // Title truncation can only be measured after layout, so the check waits for the first
        // global layout.
        tabLayout.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removing the listener first makes the check run once instead of on every later
                // layout pass.
                tabLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
                hideTitlesIfNeeded()
            }
        })
    }

    // Hides all tab titles as soon as one tab's title does not fit.
    private fun hideTitlesIfNeeded() {
        val count = tabLayout.tabCount

        for (i in 0 until count) {
            val tab = tabLayout.getTabAt(i)
            val customView = tab?.customView
            if (customView is SimpleTabView) {
                if (customView.isTitleTruncated()) {
                    setTitlesHidden(true)
                    break
                }
            }
        }
    }

    /**
     * Returns the first tab whose tag equals the given string, or null when none matches.
     */
    private fun findTabByTag(tag: String): TabLayout.Tab? {
        for (i in 0 until tabLayout.tabCount) {
            val tab = tabLayout.getTabAt(i)
            if (tab != null && tab.tag == tag) {
                return tab
            }
        }
        return null
    }

    private fun setTitlesHidden(hidden: Boolean) {
        // Refreshing happens only on an actual change, so repeated calls with the same value do no
        // view work.
        if (titlesHidden != hidden) {
            titlesHidden = hidden
            refreshTabTitles()
        }
    }

    private fun refreshTabTitles() {
        val count = tabLayout.tabCount
        for (i in 0 until count) {
            val tab = tabLayout.getTabAt(i)
            val customView = tab?.customView
            if (customView is SimpleTabView) {
                customView.setTitleVisibility(!titlesHidden)
            }
        }
    }

    fun getCurrentFragment(): Fragment? {
        // ViewPager2 生成的 tag 格式通常是 "f" + index
        return fragmentManager.findFragmentByTag("f${viewPager.currentItem}")
    }

    fun getCurrentTabTag(): String {
        val selectedTab = tabLayout.getTabAt(tabLayout.selectedTabPosition)
        // An empty string is returned when nothing is selected (getTabAt yields null for position
        // -1) or the tab has no tag.
        return selectedTab?.tag?.toString() ?: ""
    }

    fun setTalteZo(tabConfig: String, count: Int, dotType: SendMsgException) {
        // An unknown tag is silently ignored, and only AbsTabView custom views can show the dot.
        val tab = findTabByTag(tabConfig) ?: return
        val customView = tab.customView
        if (customView is AbsTabView) {
            customView.showDot(count, dotType)
        }
    }

    fun selectTab(tabTag: String, bundle: Bundle? = null) {
        val tab = findTabByTag(tabTag) ?: return
        if (bundle != null) {
            // Arguments are stored against the tab's position before selection happens.
            pagerAdapter.setTabArguments(tab.position, bundle)
        }
        // Calling select on an already selected tab would fire a reselect, so it is skipped.
        if (!tab.isSelected) {
            tab.select()
        }
    }

}
