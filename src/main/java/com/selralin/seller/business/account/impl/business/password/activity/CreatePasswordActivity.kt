/*
 * Hosts the create-password screen and chooses between two fragment versions with a settings flag.
 * Every lifecycle callback reports to LifecycleTracker before the framework version runs. onStop
 * never calls super itself: it hands off to stopWithPreDrawDispatch, which calls callSuperOnStop.
 * When EnterTransitionCrashOptimizer has a context, it then dispatches pre-draw on the decor view.
 */
package com.selralin.seller.business.account.impl.business.password.activity

import android.os.Bundle
import app.resources4.LayoutIds
import app.resources.StatusColorRes
import app.resources.ViewIds
import app.settings2.SettingsFlag
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsActivity
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.selralin.seller.business.account.impl.business.password.fragment.CreatePasswordFragment
import com.selralin.seller.business.account.impl.v2.CreatePasswordFragmentV2
import activityconfig.ModuleConfigRegistry
import activityscope.ModuleScope
import pageconfig.PrimaryConfig
import sl.LifecycleTracker

class CreatePasswordActivity: AbsActivity() {

    // Dark status-bar icons on the page's status-bar colour.
    override val configurator: (ModuleConfigRegistry<ModuleScope>) -> Unit = { registry ->
        registry.register {
            PrimaryConfig().apply {
                setLightMode(true)
                setStatusBarColor(StatusColorRes.statusBarColor)
                setNavigationBarColor(StatusColorRes.statusBarColor)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracking comes before super here and in every other callback, so the tracker records
        // each event before the framework handles it.
        LifecycleTracker.onCreate(this, savedInstanceState)
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.createPasswordActivity)
        // The flag is read on every creation. The fragment built here is used only when
        // savedInstanceState is null; on recreation it is dropped unused.
        val fragment = if (SettingsFlag.isEnabled()) {
            CreatePasswordFragmentV2()
        } else {
            CreatePasswordFragment()
        }
        // Skipped on recreation because the FragmentManager restores the saved fragment itself.
        // Adding again would put two fragments in the container.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(ViewIds.createPasswordContainer, fragment.apply {
                    // Unlike AbsSetPasswordActivity, this passes the intent's own extras Bundle
                    // rather than a copy. The result is null when the intent has no extras.
                    arguments = intent.extras
                })
                .commitAllowingStateLoss()
        }
    }

    override fun onDestroy() {
        LifecycleTracker.onDestroy(this)
        super.onDestroy()
    }

    override fun onStop() {
        LifecycleTracker.onStop(this)
        stopWithPreDrawDispatch(this)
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

    /**
     * Gives the companion a way to reach super.onStop, which it cannot call directly.
     */
    fun callSuperOnStop() {
        super.onStop()
    }

    companion object {
        // Stops the activity, then flushes pending pre-draw listeners; any failure there is ignored.
        @JvmStatic
        fun stopWithPreDrawDispatch(activity: CreatePasswordActivity) {
            activity.callSuperOnStop()
            // Pre-draw is dispatched only when EnterTransitionCrashOptimizer reports a non-null
            // context. The activity has already been stopped at this point.
            if (EnterTransitionCrashOptimizer.getContext() != null) {
                try {
                    activity.window.decorView.viewTreeObserver.dispatchOnPreDraw()
                } catch (e: Throwable) {
                }
            }
        }
    }
}
