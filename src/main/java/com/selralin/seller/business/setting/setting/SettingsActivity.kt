/*
 * Hosts the settings screen. On first creation it adds a SettingDynamicFragment to the container,
 * and when the seller assistant A/B config is enabled it loads region pages and watches fragment
 * lifecycles. Each lifecycle override reports to LifecycleTracker before calling super, except
 * onStop, which goes through forceDrawAndDispatch. That function runs super.onStop and then may
 * force a pre-draw pass.
 */
package com.selralin.seller.business.setting.setting

import android.os.Bundle
import androidx.fragment.app.FragmentTransaction
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsAssemActivity
import com.bytedance.i18n.magellan.infra.seller_assistant.SellerAssistantViewLifeCycleDelegate
import com.bytedance.i18n.magellan.infra.seller_assistant.settings.SellerAssistantABConfig
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import res.ColorRes
import app.resources4.LayoutIds
import app.ids.ViewIds
import immersion.ImmersionBarBuilder
import app.registry.ServiceRegistry
import sl.LifecycleTracker
import app.user.IRegionService

class SettingsActivity public constructor() : AbsAssemActivity() {
    protected override fun onCreate(savedInstanceState: Bundle?) {
        LifecycleTracker.onCreate(this, savedInstanceState)
        super.onCreate(savedInstanceState)
        // The status and navigation bars both take the primary color attribute, with automatic
        // dark-mode handling of the status bar enabled.
        ImmersionBarBuilder.withActivity(this).statusBarColorAttr(ColorRes.primary)
                .navigationBarColorAttr(ColorRes.primary)
                .autoStatusBarDarkModeEnable(true).apply()
        this.setContentView(LayoutIds.settings)
        if (savedInstanceState == null) {
            var transaction: FragmentTransaction = this@SettingsActivity.getSupportFragmentManager()
                    .beginTransaction()
            // A new fragment is added only on first create; recreation restores the existing one.
            transaction.add(ViewIds.fragmentContainer, SettingDynamicFragment())
            transaction.commit()
        }
        // Pages are loaded for the current region code before the delegate is registered. Passing
        // false means the delegate observes only this manager's fragments, not nested child
        // fragments.
        if (SellerAssistantABConfig.isEnabled()) {
            SellerAssistantViewLifeCycleDelegate.loadPagesForRegion(
                    ServiceRegistry.first(IRegionService::class.java,
                    "com/selralin/seller/business/user/service/IRegionService")
                    .getCurrentRegion().code)
            getSupportFragmentManager().registerFragmentLifecycleCallbacks(
                    SellerAssistantViewLifeCycleDelegate, false)
        }
    }

    override fun onStop() {
        LifecycleTracker.onStop(this)
        forceDrawAndDispatch(this)
    }

    override fun onDestroy() {
        LifecycleTracker.onDestroy(this)
        super.onDestroy()
        // Unregistering is gated by the same config check that onCreate uses before registering.
        if (SellerAssistantABConfig.isEnabled()) {
            getSupportFragmentManager().unregisterFragmentLifecycleCallbacks(
                    SellerAssistantViewLifeCycleDelegate)
        }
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

    companion object {
        // Runs super.onStop(), then forces a pre-draw pass while the transition crash optimizer has a context
        @JvmStatic
        fun forceDrawAndDispatch(activity: SettingsActivity) {
            activity.onStopInternal()
            if (EnterTransitionCrashOptimizer.getContext() != null) {
                try {
                    // Any Throwable from the pre-draw dispatch is caught and dropped, so stopping
                    // continues.
                    activity.getWindow().getDecorView().getViewTreeObserver().dispatchOnPreDraw()
                } catch (e: Throwable) {
                }
            }
        }
    }

    /**
     * Exposes super.onStop to the companion function, which cannot call a superclass method
     * itself.
     */
    fun onStopInternal() {
        super.onStop()
    }
}
