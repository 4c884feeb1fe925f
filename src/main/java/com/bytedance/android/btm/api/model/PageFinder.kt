package com.bytedance.android.btm.api.model

import android.view.View
import androidx.fragment.app.Fragment

/**
 * The hints that lead to a BTM page: a page object (activity or other page host), a view inside
 * it, a fragment, or the page's btm page id. PageFinderHelper tries them in that order.
 */
class PageFinder {
    var page: Any? = null
    var view: View? = null
    var fragment: Fragment? = null
    var btmPageId: String? = null

    val isEmpty: Boolean
        get() = page == null && view == null && fragment == null && btmPageId.isNullOrEmpty()

    companion object {
        /** A finder for [target]: a view, a fragment, a btm page id, or a page object. */
        @JvmStatic
        fun via(target: Any?): PageFinder = PageFinder().apply {
            when (target) {
                null -> Unit
                is View -> view = target
                is Fragment -> fragment = target
                is String -> btmPageId = target
                else -> page = target
            }
        }
    }
}
