/*
 * Builds a collapsing fold layout that adds a scrolling body under an app bar. When the body is a
 * CacheEvictor, it also moves that body's TabLayout into the app bar and keeps it in sync.
 * addUnFoldView registers a listener, so each reported tab-layout change rebinds the tab, swaps it
 * into the app bar through replaceTabLayout and updates tab-bar dragging. setScrollEnable turns
 * collapsing on or off by clearing or restoring the collapsing toolbar's scroll flags.
 */
package com.bytedance.ies.xelement.viewpager.foldview

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.bytedance.ies.xelement.viewpager.CustomAppBarLayout
import com.bytedance.ies.xelement.viewpager.FoldToolbarLayout
import com.bytedance.ies.xelement.viewpager.Pager
import com.bytedance.ies.xelement.viewpager.viewpager.CacheEvictor
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import resources.R

class FoldViewLayout(context: Context) : FoldToolbarLayout<CustomAppBarLayout>(context) {

    override fun getLayoutIntRes(): Int = R.layout.f_foldview

    override fun addUnFoldView(unFoldView: View) {
        if (unFoldView is CacheEvictor) {
            // On every reported change the app bar gets the latest TabLayout, and tab-bar dragging
            // follows enableDrag.
            unFoldView.setTabLayoutUpdateListener(object : Pager.TabLayoutChangeListener {
                override fun onTabLayoutChanged(mTab: TabLayout?, enableDrag: Boolean) {
                    unFoldView.bindTabLayout(mTab)
                    replaceTabLayout(mTab)
                    findViewById<CustomAppBarLayout>(R.id.appBarLayout).setIsEnableTabbarDrag(enableDrag)
                }
            })

            // A TabLayout that already exists is bound and added at once, without waiting for a
            // change callback.
            if (unFoldView.mTabLayout != null) {
                unFoldView.bindTabLayout(unFoldView.mTabLayout)
                addTabLayout(unFoldView.mTabLayout as View)
            }

            val params = CoordinatorLayout.LayoutParams(
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            )
            // ScrollingViewBehavior places the body below the AppBarLayout and links its scrolling
            // to the app bar's collapse.
            params.behavior = AppBarLayout.ScrollingViewBehavior()
            unFoldView.layoutParams = params
        }
        addView(unFoldView)
    }

    /**
     * Only the first TabLayout child of the app bar is removed before the new one is added. A null
     * argument leaves the app bar untouched.
     */
    protected fun replaceTabLayout(newTabLayout: TabLayout?) {
        if (newTabLayout == null) {
            return
        }
        var oldTabLayout: View? = null
        for (i in 0..(mAppBarLayout.childCount - 1)) {
            val child = mAppBarLayout.getChildAt(i)
            if (child is TabLayout) {
                oldTabLayout = child
                break
            }
        }
        if (oldTabLayout is TabLayout) {
            mAppBarLayout.removeView(oldTabLayout)
        }
        addTabLayout(newTabLayout)
    }

    override fun setScrollEnable(enable: Boolean) {
        this.mScrollEnable = enable
        val params = mCollapsingToolbarLayout.layoutParams
        if (params is AppBarLayout.LayoutParams) {
            if (!enable) {
                // Zero flags stop the collapsing toolbar from scrolling with the content. Enabling
                // restores mInitScrollFlag.
                params.scrollFlags = 0
            } else {
                params.scrollFlags = mInitScrollFlag
            }
            // Reassigning layoutParams makes the changed flags take effect.
            mCollapsingToolbarLayout.layoutParams = params
        }
    }
}
