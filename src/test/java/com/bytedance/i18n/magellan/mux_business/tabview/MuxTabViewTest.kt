/*
 * Hosts a MuxTabView and a ViewPager2 with three blank pages in one frame and links them with
 * setTabs. The test taps the bar's icon to open the dropdown, reads the visible rows and taps the
 * third one. The main looper is idled after each step, so posted layout and click work is done
 * before the next read.
 */
package com.bytedance.i18n.magellan.mux_business.tabview

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bytedance.i18n.magellan.infra.mux_business.databinding.MuxTabViewIconItemLayoutBinding
import com.bytedance.i18n.magellan.infra.mux_business.databinding.MuxTabViewIconLayoutBinding
import com.bytedance.i18n.magellan.infra.mux_business.databinding.MuxTabViewLayoutBinding
import com.selralin.seller.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The tab bar's dropdown (the missions and video pages): it lists the tabs, and a tapped row opens its page. */
@RunWith(RobolectricTestRunner::class)
class MuxTabViewTest {

    class Host : AppCompatActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            // The theme is set before super.onCreate so the tab view's theme attributes resolve
            // when the view is built.
            setTheme(R.style.MuxTheme_App_Light)
            super.onCreate(savedInstanceState)
        }
    }

    /**
     * Only the item count matters here; each page is an empty full-size view, which gives the
     * pager positions 0 to count minus 1.
     */
    private class Pages(val count: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
            View(parent.context).apply { layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) }) {}
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
        override fun getItemCount() = count
    }

    @Test
    fun theDropdownListsTheTabsAndATappedRowOpensItsPage() {
        val activity = Robolectric.buildActivity(Host::class.java).setup().get()
        val tabs = MuxTabView(activity)
        val pager = ViewPager2(activity).apply { adapter = Pages(3) }
        activity.setContentView(FrameLayout(activity).apply { addView(tabs); addView(pager) })
        // With smoothScroll false, selecting a tab jumps straight to its page.
        tabs.setTabs(mutableListOf("Today", "Week", "Month"), pager, smoothScroll = false)
        shadowOf(Looper.getMainLooper()).idle()

        MuxTabViewLayoutBinding.bind(tabs.getChildAt(0)).icon.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val content = activity.requireViewById<FrameLayout>(android.R.id.content)
        // The dropdown is added as the last child of the activity's content frame.
        val drop = MuxTabViewIconLayoutBinding.bind(content.getChildAt(content.childCount - 1))
        // Hidden children of the dropdown's layout are skipped, so only the visible ones count as
        // rows.
        val rows = drop.layout.children.filter { it.isVisible }.map { MuxTabViewIconItemLayoutBinding.bind(it) }.toList()
        assertEquals(listOf("Today", "Week", "Month"), rows.map { it.text.text.toString() })

        rows[2].root.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The third row has index 2, so the pager moves to page 2.
        assertEquals(2, pager.currentItem)
    }
}
