package scenetabs

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.google.android.material.tabs.TabLayout
import tablayout.FeedTabListener

/**
 * The video feed's scene tabs: a tab bar shown in the container given to [bind] (between the
 * optional start and end views), one tab per [SceneTabItem]; the listener hears each pick.
 */
class SceneTabs(private val context: Context) {
    private val tabLayout = TabLayout(context)
    private val bar = LinearLayout(context)
    private var listener: FeedTabListener? = null
    private var selectPosition = 0

    init {
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                selectPosition = tab.position
                listener?.onTabSelected(tab.position, tab.text?.toString().orEmpty())
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
                listener?.onTabReselected(tab.position)
            }
        })
    }

    /** Shows the bar in [container]; with [fixed] the tabs share its width, else they scroll. */
    fun bind(container: ViewGroup, startView: View?, endView: View?, fixed: Boolean, listener: FeedTabListener) {
        this.listener = listener
        tabLayout.tabMode = if (fixed) TabLayout.MODE_FIXED else TabLayout.MODE_SCROLLABLE
        bar.removeAllViews()
        startView?.let { bar.addView(it) }
        bar.addView(tabLayout, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        endView?.let { bar.addView(it) }
        (bar.parent as? ViewGroup)?.removeView(bar)
        container.addView(bar, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    /** The tab that is picked when the items are set (kept within their count). */
    fun setSelectPosition(position: Int) {
        selectPosition = position
        tabLayout.getTabAt(position)?.select()
    }

    /** Replaces the tabs; the one at the select position is picked without telling the listener. */
    fun setItems(items: List<SceneTabItem>) {
        val keep = listener
        listener = null
        tabLayout.removeAllTabs()
        items.forEach { tabLayout.addTab(tabLayout.newTab().setText(it.title), false) }
        tabLayout.getTabAt(selectPosition.coerceIn(0, (items.size - 1).coerceAtLeast(0)))?.select()
        listener = keep
        listener?.onTabsUpdated()
    }

    fun hide() {
        bar.visibility = View.GONE
    }
}
