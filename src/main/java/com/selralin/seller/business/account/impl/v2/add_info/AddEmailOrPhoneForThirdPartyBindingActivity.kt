/*
 * Hosts one fragment in a full-screen white FrameLayout. Launcher.start opens it with the params
 * Parcelable stored under "enter_params". The configurator hands the base class a function that
 * registers light-mode system bars in the systemBar color. onCreate builds the container and adds
 * the fragment only on a fresh start. Each lifecycle override reports to LifecycleTracker before
 * calling super.
 */
package com.selralin.seller.business.account.impl.v2.add_info

import account.login2.putActivityExtras
import res.ColorRes
import app.resources.ViewIds
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsAssemActivity
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.selralin.seller.business.account.impl.v2.code_verify.CodeVerifyViewModel
import sl.LifecycleTracker
import activityconfig.ModuleConfigRegistry as PageConfigBuilder
import activityscope.ModuleScope as PageStyle
import com.bytedance.assem.arch.viewModel.assemViewModel
import pageconfig.PrimaryConfig as SystemBarConfig

class AddEmailOrPhoneForThirdPartyBindingActivity : AbsAssemActivity() {

    private val codeVerifyVm: CodeVerifyViewModel by assemViewModel()

    companion object Launcher {
        fun start(
            activity: Activity,
            extra: AddEmailOrPhoneForThirdPartParams
        ) {
            val intent =
                Intent(
                    activity,
                    AddEmailOrPhoneForThirdPartyBindingActivity::class.java
                )
            // Any code reading these params must use the same "enter_params" key.
            intent.putExtra("enter_params", extra)
            activity.startActivity(intent)
        }

        private fun configureStatePage(builder: PageConfigBuilder<PageStyle>) {
            builder.register {

                buildStatePageConfig()
            }
        }

        private fun buildStatePageConfig(): SystemBarConfig {
            return SystemBarConfig().apply {
                setLightMode(true)
                setStatusBarColor(ColorRes.systemBar)
                setNavigationBarColor(ColorRes.systemBar)

            }
        }
    }

    /**
     * Each read returns a reference to configureStatePage, which registers the config built by
     * buildStatePageConfig.
     */
    override val configurator: (PageConfigBuilder<PageStyle>) -> Unit
        get() = Launcher::configureStatePage

    override fun onCreate(savedInstanceState: Bundle?) {
        LifecycleTracker.onCreate(this, savedInstanceState)
        super.onCreate(savedInstanceState)
        val root = FrameLayout(this).apply {
            // This id is also the target of the replace in addBindingFragment, so both must use
            // ViewIds.fragmentContainer.
            id = ViewIds.fragmentContainer
            fitsSystemWindows = true
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setBackgroundColor(Color.WHITE)
        }
        setContentView(root)
        // When the activity is recreated, the fragment manager restores the earlier fragment.
        // Adding only when the bundle is null keeps a second copy out of the container.
        if (savedInstanceState == null) addBindingFragment()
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
        // Flush pending pre-draw listeners after stopping; failures are ignored.
        if (EnterTransitionCrashOptimizer.getContext() != null) {
            // Any Throwable from the dispatch is caught and discarded, so onStop always completes.
            try {
                window.decorView.viewTreeObserver.dispatchOnPreDraw()
            } catch (e: Throwable) {
            }
        }
    }

    private fun addBindingFragment() {
        // commitAllowingStateLoss lets the replace go through even after state has been saved. The
        // cost is that this transaction can be missing if the activity is later restored.
        supportFragmentManager.beginTransaction()
            .replace(ViewIds.fragmentContainer, AddEmailOrPhoneForThirdPartyBindingFragment().putActivityExtras(this))
            .commitAllowingStateLoss()
    }
}
