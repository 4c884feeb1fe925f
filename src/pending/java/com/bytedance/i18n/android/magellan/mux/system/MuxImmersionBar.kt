/*
 * Wraps a system-bar manager obtained from an activity, fragment, dialog fragment, dialog or
 * window, and exposes chainable setters. Each setter forwards to the BarManager and returns this,
 * so calls can be chained before init(). Status and navigation bars can each get a color from a
 * resource id, a color int or a theme attribute. Font darkness, visibility and fitting to system
 * windows can also be set. The stored context is used only to resolve theme attribute colors. When
 * the context is null, the attribute-based setters do nothing. recycle() is forwarded directly to
 * the manager.
 */
package com.bytedance.i18n.android.magellan.mux.system

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.Window

import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.bytedance.i18n.android.magellan.mux.tools.ViewAttributeReader

import systembar.BarFlag
import systembar.BarManager

class MuxImmersionBar private constructor(private val context: Context?, private val immersionBar: BarManager) {
    companion object {
        /**
         * Static shortcut that passes the int flag straight to BarManager without creating a
         * wrapper.
         */
        fun windowLightNavigationBarApi26(activity: Activity, isWindowLightNavigationBar: Int) {
            BarManager.setLightNavigationBar(activity, isWindowLightNavigationBar)
        }

        fun with(activity: FragmentActivity): MuxImmersionBar {
            // The !! throws a NullPointerException if BarManager.with returns null, so callers get
            // an exception rather than a null wrapper. The other factories below behave the same
            // way.
            return MuxImmersionBar(activity, BarManager.with(activity)!!)
        }

        fun with(fragment: Fragment): MuxImmersionBar {
            // fragment.context is null when the fragment is not attached. In that case the
            // attribute-based color setters become no-ops.
            return MuxImmersionBar(fragment.context, BarManager.with(fragment, true)!!)
        }

        fun with(dialogFragment: DialogFragment): MuxImmersionBar {
            return MuxImmersionBar(dialogFragment.context, BarManager.with(dialogFragment)!!)
        }

        fun with(activity: FragmentActivity, dialog: Dialog): MuxImmersionBar {
            return MuxImmersionBar(activity, BarManager.with(activity, dialog)!!)
        }

        fun with(activity: FragmentActivity, window: Window): MuxImmersionBar {
            return MuxImmersionBar(activity, BarManager.with(activity, window)!!)
        }
    }

    fun statusBarDarkFont(isDarkFont: Boolean): MuxImmersionBar {
        // The second argument is fixed at 0.2f for every call, and callers cannot change it.
        immersionBar.statusBarDarkFont(isDarkFont, 0.2f)
        return this
    }

    fun setBarHidden(hideNavigationBar: Boolean, hideStatusBar: Boolean): MuxImmersionBar {
        // The combined case is checked first, so both flags true gives FLAG_HIDE_BAR. For example,
        // (true, false) hides only the navigation bar, and (false, false) falls through to
        // FLAG_SHOW_BAR.
        when {
            hideNavigationBar && hideStatusBar ->
                immersionBar.hideBar(BarFlag.FLAG_HIDE_BAR)

            hideNavigationBar ->
                immersionBar.hideBar(BarFlag.FLAG_HIDE_NAVIGATION_BAR)

            hideStatusBar ->
                immersionBar.hideBar(BarFlag.FLAG_HIDE_STATUS_BAR)

            else ->
                immersionBar.hideBar(BarFlag.FLAG_SHOW_BAR)
        }
        return this
    }

    fun recycle() {
        immersionBar.recycle()
    }

    fun setStatusBarColorRes(@ColorRes statusBarColorRes: Int): MuxImmersionBar {
        immersionBar.statusBarColorRes(statusBarColorRes)
        return this
    }

    fun setStatusBarColorAttr(@AttrRes statusBarColorAttr: Int): MuxImmersionBar {
        // If the context is null or the attribute does not resolve to a color, nothing is applied,
        // but this is still returned so the chain continues.
        context?.let {
            ViewAttributeReader.readColor(it, statusBarColorAttr)?.let { colorValue ->
                immersionBar.statusBarColorInt(colorValue)
            }
        }
        return this
    }

    fun setStatusBarColor(@ColorInt statusBarColor: Int): MuxImmersionBar {
        immersionBar.statusBarColorInt(statusBarColor)
        return this
    }

    fun setNavigationBarDarkFont(isDarkFont: Boolean): MuxImmersionBar {
        immersionBar.navigationBarDarkIcon(isDarkFont)
        return this
    }

    fun setNavigationBarColorRes(@ColorRes navigationBarColorRes: Int): MuxImmersionBar {
        immersionBar.navigationBarColorRes(navigationBarColorRes)
        return this
    }

    fun setNavigationBarColorAttr(@AttrRes navigationBarColorAttr: Int): MuxImmersionBar {
        context?.let {
            // Same resolution as the status bar attribute setter. An unresolved attribute leaves
            // the navigation bar color unchanged.
            ViewAttributeReader.readColor(it, navigationBarColorAttr)?.let { colorValue ->
                immersionBar.navigationBarColorInt(colorValue)
            }
        }
        return this
    }

    fun setNavigationBarColor(@ColorInt navigationBarColor: Int): MuxImmersionBar {
        immersionBar.navigationBarColorInt(navigationBarColor)
        return this
    }

    fun setNavigationBarHidden(hidden: Boolean): MuxImmersionBar {
        immersionBar.navigationBarHidden(hidden)
        return this
    }

    fun init(): MuxImmersionBar {
        immersionBar.init()
        return this
    }

    fun setFitsWindows(): MuxImmersionBar {
        immersionBar.fitsSystemWindows()
        return this
    }
}
