/*
 * Hosts the customer detail screen in a full-screen container and shows one of two fragments,
 * chosen by whether the pigeon info service lists the customer workbench insight scene id. Each
 * lifecycle callback reports to LifecycleTracker before it reaches the framework. onStop goes
 * through the static dispatchPreDraw, which stops the activity first and then runs a pre-draw pass
 * only when EnterTransitionCrashOptimizer has a context.
 */
package com.selralin.seller.business.chatting.conversation_detail.customer

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import app.registry.ServiceRegistry
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsActivity
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import app.res.ResourceIds
import app.chat.model2.FeatureKey
import pigeon.service.PigeonInfoService as IPigeonInfoService
import sl.LifecycleTracker

class CustomerDetailActivity : AbsActivity() {
    @SuppressLint("CommitTransaction")
    override fun onCreate(savedInstanceState: Bundle?) {
        LifecycleTracker.onActivityCreated(this, savedInstanceState)
        super.onCreate(savedInstanceState)

        // The container id set here must match the id passed to replace below.
        setContentView(FrameLayout(this).apply {
            id = ResourceIds.customerDetailContainer
            fitsSystemWindows = true
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        })

        val insightEnable = ServiceRegistry.first(IPigeonInfoService::class.java, "com/selralin/seller/business/pigeon/service/IPigeonInfoService")
            .supportedSceneIds
            .contains(FeatureKey.CUSTOMER_WORKBENCH_INSIGHT.value)
        // On recreation the fragment manager restores the earlier fragment itself, so returning
        // here avoids adding a second copy on top.
        if (savedInstanceState != null) return
        val transaction = supportFragmentManager.beginTransaction()
        if (insightEnable) {
            // The fragment gets a copy of the intent extras, or an empty bundle when the intent
            // has none, so its arguments are never null.
            transaction.replace(ResourceIds.customerDetailContainer, CustomerDetailInsightFragment().apply { arguments = Bundle(intent.extras ?: Bundle.EMPTY) })
                .commitAllowingStateLoss()
        } else {
            transaction.replace(ResourceIds.customerDetailContainer, CustomerDetailFragment().apply { arguments = Bundle(intent.extras ?: Bundle.EMPTY) })
                .commitAllowingStateLoss()
        }
    }



    override fun onDestroy() {
        LifecycleTracker.onActivityDestroyed(this)
        super.onDestroy()
    }

    override fun onPause() {
        LifecycleTracker.onActivityPaused(this)
        super.onPause()
    }

    override fun onResume() {
        LifecycleTracker.onActivityResumed(this)
        super.onResume()
    }

    override fun onStart() {
        LifecycleTracker.onActivityStarted(this)
        super.onStart()
    }

    override fun onStop() {
        LifecycleTracker.onActivityStopped(this)
        // super.onStop() is invoked inside dispatchPreDraw
        dispatchPreDraw(this)
    }

    /**
     * A companion function cannot call super.onStop directly, so this method exposes it to
     * dispatchPreDraw.
     */
    fun superOnStop() {
        super.onStop()
    }

    companion object {
        // Stops the activity, then forces a pre-draw pass when the transition crash optimizer is active
        @JvmStatic
        fun dispatchPreDraw(activity: CustomerDetailActivity) {
            activity.superOnStop()
            if (EnterTransitionCrashOptimizer.getContext() != null) {
                try {
                    val decorView = activity.window.decorView
                    // This fires the OnPreDrawListeners registered on the decor view. Any
                    // Throwable is caught, so it never escapes from onStop.
                    decorView.viewTreeObserver.dispatchOnPreDraw()
                } catch (e: Throwable) {
                }
            }
        }
    }
}
