package com.bytedance.i18n.android.magellan.mux.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import ui.pulsenav.NavActionsProvider
import ui.pulsenav.PulseNavBar

/** A sheet's body: a nav bar, showing the content fragment's own actions, over the scrolling content. */
class ScrollableContentWithNavBarLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {
    private val navBar = PulseNavBar(context)
    private val content = FrameLayout(context).apply { id = View.generateViewId() }

    init {
        orientation = VERTICAL
        addView(navBar, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        val scroll = NestedScrollView(context).apply {
            isFillViewport = true
            addView(content, FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        }
        addView(scroll, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
    }

    fun setNavBarBackground(color: Int) {
        navBar.setBackgroundColor(color)
    }

    /** Shows the nav bar only when [navBarEnabled]. */
    fun setup(navBarEnabled: Boolean) {
        navBar.visibility = if (navBarEnabled) VISIBLE else GONE
    }

    /** Puts [fragment] in the content, through [fragmentManager], and its actions, if it has any, in the nav bar. */
    fun attachContent(fragmentManager: FragmentManager, fragment: Fragment?) {
        fragment ?: return
        (fragment as? NavActionsProvider)?.let { navBar.setNavActions(it.createPageConfig()) }
        fragmentManager.beginTransaction().replace(content.id, fragment).commitAllowingStateLoss()
    }
}
