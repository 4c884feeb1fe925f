/*
 * Turns a list of tab descriptors into ViewPager2 pages and ties them to a TabLayout. setTabs
 * replaces the list and diffs old against new by tag, so pages whose tag survives keep their
 * fragments. attachToTabs should run after the tabs are set, because it sizes the page cache from
 * the current list and binds each tab's view, tag and click listener. Arguments queued with
 * putPendingArguments reach a page either when its fragment is created or, if it already exists,
 * when its tab is selected. Selection changes go to the descriptor with the matching tag and are
 * published to TabHostView's flows.
 */
package com.selralin.seller.business.main.adapter

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.collection.LongSparseArray
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.bytedance.i18n.android.magellan.basecomponent.tab.ITab as MainTab
import maintab.ThrottledClickListener
import analytics.events.PageEventTracker
import taltezo.TabTag
import maintab.TabHostView

class MainFragmentViewPagerAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    private val eventLogger: PageEventTracker
) : FragmentStateAdapter(fragmentManager, lifecycle) {
    companion object

    // FragmentStateAdapter keeps its created fragments in a private field
    private val fragments = FragmentStateAdapter::class.java.getDeclaredField("mFragments").apply {
        isAccessible = true
    }[this] as LongSparseArray<Fragment>

    /**
     * Arguments waiting for a page, keyed by position. Each entry is consumed once, by
     * createFragment or by applyPendingArguments.
     */
    private val pendingArguments = mutableMapOf<Int, Bundle>()

    /**
     * Set on the selected tab, so tapping it again republishes its tag as the selected tab and
     * logs a "refresh" click.
     */
    private val refreshClickListener = object : ThrottledClickListener() {
        override fun onThrottledClick(v: View) {
            if (v is TabLayout.TabView) {
                TabHostView.getSelectedTabFlow().value = TabTag(v.tab?.tag.toString())
           
                eventLogger.tabClick(v.tab?.tag.toString()).params {
                    put("action_type", "refresh")
                }.report()
            }
        }
    }

    /**
     * Set on unselected tabs, and only logs a "jump" click.
     */
    private val jumpClickListener = View.OnClickListener { v ->
        if (v is TabLayout.TabView) {

            eventLogger.tabClick((v.tab?.tag.toString())).params {
                put("action_type", "jump")
            }.report()
        }
    }

    private var tabs: List<MainTab> = emptyList()

    /**
     * Creates the fragment through its class's no-argument constructor and takes any queued
     * arguments for this position out of the queue. If none are queued, arguments stay null. The
     * descriptor then sees the new fragment.
     */
    override fun createFragment(position: Int): Fragment {
        val tab = tabs[position]
        return tab.getFragmentClass().newInstance().apply {
            arguments = pendingArguments.remove(position)
        }.also { fragment ->
            tab.onFragmentCreated(fragment)
        }
    }

    override fun getItemCount() = tabs.size

    /**
     * The cache size comes from tabs.size at this call. For example, with 4 tabs the inner
     * RecyclerView keeps up to 4 off-screen page views. The safe cast skips this if child 0 is not
     * a RecyclerView.
     */
    fun attachToTabs(tabLayout: TabLayout, viewPager: ViewPager2) {
        viewPager.adapter = this
        (viewPager.getChildAt(0) as? RecyclerView)?.setItemViewCacheSize(tabs.size)
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Delivers queued arguments to an existing fragment and swaps in the refresh
                // listener. It then notifies every descriptor whose tag matches the tag that
                // bindTab set.
                applyPendingArguments(tab.position)
                tab.view.setOnClickListener(refreshClickListener)
                tabList.forEach { tabIter ->
                    if (tabIter.tag() == tab.tag) {
                        tabIter.onTabSelected()
                        TabHostView.getTagFlow().value = tabIter.tag()
                    }
                }
            }

            // Swaps in the jump listener, so the next tap on this tab logs "jump".
            override fun onTabUnselected(tab: TabLayout.Tab) {
                tab.view.setOnClickListener(jumpClickListener)
                tabList.forEach { tabIter ->
                    if (tabIter.tag() == tab.tag) {
                        tabIter.onTabUnselected()
                    }
                }
            }

            override fun onTabReselected(tab: TabLayout. Tab) {
                tab.view.setOnClickListener(refreshClickListener)
                tabList.forEach { tabIter ->
                    if (tabIter.tag() == tab.tag) {
                        tabIter.onTabReselected()
                    }
                }
            }

            })
        // Auto-refresh is on and smooth scroll is off. bindTab runs for each position whenever the
        // mediator rebuilds the tabs, including after adapter changes.
        TabLayoutMediator(tabLayout, viewPager, true, false, { tab, i -> bindTab(viewPager, tab, i) }).attach()
    }


    val tabList get() = tabs

    fun putPendingArguments(position: Int, arguments: Bundle) {
        pendingArguments[position] = arguments
    }

    /**
     * The new list is stored before diffing, so the callbacks read tabs as the new list. For
     * example, old [a,b,c] and new [a,c,d] keep a and c, remove b and insert d.
     */
    fun setTabs(value: List<MainTab>) {
        val oldTabs = tabs
        tabs = value
        // Diffing keeps existing fragments for tabs whose tag stays, matching old and new items
        // by tag.
        DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
              
                return oldTabs.getOrNull(oldItemPosition)?.tag() == tabs.getOrNull(newItemPosition)?.tag()
            }

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {

                return oldTabs.getOrNull(oldItemPosition)?.tag() == tabs.getOrNull(newItemPosition)?.tag()
            }

            override fun getOldListSize() = oldTabs.size

            override fun getNewListSize() = tabs.size
        }).dispatchUpdatesTo(this)
    }

    /**
     * Position 0 starts with the refresh listener and every other tab with the jump listener; the
     * selection callbacks swap them afterwards. The tag is what the selection callbacks match on.
     */
    private fun bindTab(pager: ViewPager2, tab: TabLayout.Tab, i: Int) {
      
        val tabItem = tabs[i]
        val customView = tabItem.createTabView(pager.context)
        customView.layoutParams =
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        if (i == 0) {
            tab.view.setOnClickListener(refreshClickListener)
        } else {
            tab.view.setOnClickListener(jumpClickListener)
        }
        tab.customView = customView
        tab.tag = tabItem.tag()
    }

    /**
     * Arguments are only replaced on a fragment that exists and has not saved its state, because
     * Fragment.setArguments throws after state is saved. Otherwise the entry stays queued for
     * createFragment or a later selection.
     */
    private fun applyPendingArguments(position: Int) {
        val fragment = fragments[position.toLong()]
        val arguments = pendingArguments[position]
        if (fragment != null && arguments != null && fragment.isStateSaved.not()) {
            fragment.arguments = arguments



            pendingArguments.remove(position)
        }
    }
}
