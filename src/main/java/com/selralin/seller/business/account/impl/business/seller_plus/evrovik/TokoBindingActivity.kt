/*
 * Hosts one screen whose content is a TokoBindingControlAssem mounted into a full-screen
 * FrameLayout built in code. During onCreate it selects a region, sets that container as the
 * content view, assembles the assem into it, and then runs a compliance check from the service
 * registry. Back presses reach the superclass only when the view model's current page allows them.
 * Each lifecycle callback reports to LifecycleTracker before delegating to the superclass. Status
 * and navigation bar styling is supplied through the configurator property.
 */
package com.selralin.seller.business.account.impl.business.seller_plus.evrovik

import app.resources.ColorRes2
import app.resources.ViewIds
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import app.registry.ServiceRegistry
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.UIContentBuilder
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsActivity
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.selralin.seller.business.account.impl.databinding.AccountTokoOptionFragmentBinding
import activityconfig.ModuleConfigRegistry as ConfigBuilder
import pageconfig.PrimaryConfig as TopBarConfig
import com.selralin.seller.business.account.service.IComplianceService
import activityscope.ModuleScope as PageStyle
import com.bytedance.assem.arch.viewModel.assemViewModel
import com.bytedance.assem.arch.extensions.assemble
import sl.LifecycleTracker
import app.user.IRegionService as RegionService
import app.region2.Countries

class TokoBindingActivity : AbsActivity() {

    lateinit var binding: AccountTokoOptionFragmentBinding

    private val viewModel: TokoBindingViewModel by assemViewModel()

    /**
     * The base class calls this lambda with its builder, so the bar config is only created when
     * the builder runs the registered factory.
     */
    override val configurator: (ConfigBuilder<PageStyle>) -> Unit
        get() = { builder -> applyUiConfig(builder) }

    /**
     * Configures the status and navigation bars.
     */
    private fun applyUiConfig(builder: ConfigBuilder<PageStyle>) {
        builder.register { createUiConfig() }
    }

    private fun createUiConfig(): TopBarConfig {
        val config = TopBarConfig()
        config.setImmersive(false) // disable status bar transparency.
        config.setLightMode(true) // use dark text on the status bar
        val color = ColorRes2.background
        config.setStatusBarColor(color) // background color for status bar
        config.setNavigationBarColor(color)
        return config
    }

    override fun onBackPressed() {
        // A null current page or a false or null flag swallows the back press entirely, so back
        // cannot leave the screen in that state.
        if (viewModel.currentState.currentPage?.allowBackPressed == true) {
            super.onBackPressed()
        }
    }

    @SuppressLint("RestrictedApi")
    override fun onCreate(savedInstanceState: Bundle?) {
        LifecycleTracker.onCreate(this, savedInstanceState)
        super.onCreate(savedInstanceState)

        RegionService.selectRegion(Countries.id.region)

        binding = AccountTokoOptionFragmentBinding.inflate(layoutInflater)
        val contentView = createContentLayout()
        setContentView(contentView)
        // This runs after setContentView because the assem is pointed at the container by
        // ViewIds.contentLayout, which must already be in the view hierarchy.
        assemble { assembleContent(this@TokoBindingActivity, this) }

        // The first registered implementation of IComplianceService is looked up by class and path
        // key. Its check runs on every onCreate, including after the activity is recreated.
        ServiceRegistry.first(
            IComplianceService::class.java,
            "com/selralin/seller/business/account/service/IComplianceService"
        ).checkCompliance()
    }

    override fun onResume() {
        LifecycleTracker.onResume(this)
        super.onResume()
    }

    override fun onStart() {
        LifecycleTracker.onStart(this)
        super.onStart()
    }

    override fun onPause() {
        LifecycleTracker.onPause(this)
        super.onPause()
    }

    override fun onStop() {
        LifecycleTracker.onStop(this)
        super.onStop()
        // A pre-draw pass on the decor view is forced only when EnterTransitionCrashOptimizer
        // holds a context. Any throwable from it is discarded so that onStop still returns
        // normally.
        if (EnterTransitionCrashOptimizer.getContext() != null) {
            try {
                window.decorView.viewTreeObserver.dispatchOnPreDraw()
            } catch (e: Throwable) {
            }
        }
    }

    override fun onDestroy() {
        LifecycleTracker.onDestroy(this)
        super.onDestroy()
    }

    private fun createContentLayout(): FrameLayout {
        val layout = FrameLayout(this)
        // This id is the one passed to setContainerId in controlContent; if the two differ, the
        // assem has no container to attach to.
        layout.id = ViewIds.contentLayout
        // The screen is not immersive, so system-window insets pad this container instead of
        // content drawing under the bars.
        layout.fitsSystemWindows = true
        layout.setBackgroundResource(ColorRes2.background)
        layout.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        return layout
    }

    private fun assembleContent(activity: TokoBindingActivity, assembler: Assembler) {
        assembler.uiContentAssem(activity) {
            controlContent(this)
        }
    }

    private fun controlContent(container: UIContentBuilder) {
        container.addAssem(TokoBindingControlAssem::class)
        container.setContainerId(ViewIds.contentLayout)
    }

    companion object
}
