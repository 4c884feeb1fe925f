/*
 * Hosts one MessageCategoryFragment in the activity layout and hands it the launching intent's
 * extras as its arguments. Each lifecycle callback reports to LifecycleTracker before calling
 * super. onCreate also notifies MessageMonitor before super. The fragment is looked up by its
 * class-name tag first, so a fragment the manager already holds is reused instead of a second one
 * being created.
 */
package com.selralin.seller.business.message.view

import app.track.TrackableBase as AlbeDorNode
import android.os.Bundle
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsActivity
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.alvabex.lib.track.TrackParams
import com.selralin.seller.business.message.monitor.MessageMonitor
import sl.LifecycleTracker
import ur.MessageLayoutIds
import messageres.MessageViewIds

/**
 * 子消息列表页容器 Activity，承载 MessageCategoryFragment。
 */
class MessageCategoryActivity : AbsActivity(), AlbeDorNode {

    override fun onCreate(savedInstanceState: Bundle?) {
        LifecycleTracker.onCreate(this, savedInstanceState)
        // MessageMonitor receives this activity's lifecycle and its hashCode, before
        // super.onCreate runs.
        MessageMonitor.categoryCreate(lifecycle = lifecycle, hash = hashCode())
        super.onCreate(savedInstanceState)
        setContentView(MessageLayoutIds.categoryActivity)
        // The fully qualified class name is the tag, and replace below uses the same string, so a
        // later lookup finds the fragment added here.
        val fragmentTag = MessageCategoryFragment::class.java.name
        val fragment =
            supportFragmentManager.findFragmentByTag(fragmentTag)
                ?: MessageCategoryFragment()
        // With no extras, an empty Bundle is set, so the fragment always gets non-null arguments
        // from this path.
        fragment.arguments = intent.extras ?: Bundle()

        // commitAllowingStateLoss commits even after state has been saved, so the transaction can
        // be lost on restore.
        supportFragmentManager
            .beginTransaction()
            .replace(MessageViewIds.fragmentContainer, fragment, fragmentTag)
            .commitAllowingStateLoss()
    }

    override fun onDestroy() {
        LifecycleTracker.onDestroy(this)
        super.onDestroy()
    }

    override fun onPause() {
        LifecycleTracker.onPause(this)
        super.onPause()
    }

    override fun onResume() {
        LifecycleTracker.onResume(this)
        super.onResume()
    }

    override fun onStart() {
        LifecycleTracker.onStart(this)
        super.onStart()
    }

    override fun onStop() {
        LifecycleTracker.onStop(this)
        super.onStop()
        // EnterTransitionCrashOptimizer 生效时手动派发一次 onPreDraw
        if (EnterTransitionCrashOptimizer.getContext() != null) {
            try {
                // Any Throwable from the pre-draw dispatch is caught, so onStop completes either
                // way.
                window.decorView.viewTreeObserver.dispatchOnPreDraw()
            } catch (e: Throwable) {
            }
        }
    }

    override fun fillTrackParams(params: TrackParams) {
        // This matches the fragment's getPopupId string.
        params.put("page_name", "notification_list_page")
    }
}
