package app.btm.util

import android.view.View
import android.view.ViewGroup
import app.btm.page.PageFinderHelper

/** The page (fragment or other page) that a view pager shows at a position. */
internal object ViewPagerHelper {
    fun findPage(viewPager: View, item: Int): Any? {
        val pager = viewPager as? ViewGroup ?: return null
        if (item !in 0 until pager.childCount) return null
        return PageFinderHelper.findByView(pager.getChildAt(item))
    }
}
