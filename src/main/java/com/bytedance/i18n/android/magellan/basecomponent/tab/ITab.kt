package com.bytedance.i18n.android.magellan.basecomponent.tab

import android.content.Context
import androidx.fragment.app.Fragment

/**
 * One tab of the main screen's bottom bar. The tab host loads every implementation by this
 * interface's service name, keeps the enabled ones in index order, shows each one's tab view and
 * creates its page from the fragment class.
 */
interface ITab {
    /** Unique among the tabs; routes select a tab by it. */
    fun tag(): String

    /** Position in the bar, unique among the tabs. */
    fun index(): Int

    fun isEnabled(): Boolean = true

    fun createTabView(context: Context): AbsTabView

    fun getFragmentClass(): Class<out Fragment>

    /** Called with each page the host creates for this tab, before it is shown. */
    fun onFragmentCreated(fragment: Fragment) {}

    /** Called when this tab becomes the selected one. */
    fun onTabSelected() {}

    /** Called when another tab takes the selection from this one. */
    fun onTabUnselected() {}

    /** Called when this tab is tapped while already selected. */
    fun onTabReselected() {}

    /** Whether the tab handled the back press; the host handles it otherwise. */
    fun onBackPressed(): Boolean = false

    /** Called when the main screen finishes. */
    fun release() {}
}
