/*
 * Fast onboarding screen. onCreate closes at once for unsupported shop regions; otherwise it
 * selects the id region, inflates the layout, assembles the control assem into the content
 * container and starts a compliance check. The view model is resolved lazily, and back handling
 * reads its current page. Each lifecycle callback reports to LifecycleTracker before the
 * superclass runs, and onStop reaches the superclass through stopAndDispatchDraw.
 */
package com.selralin.seller.business.account.impl.business.seller_plus.fast_onboarding

import app.resources.ColorRes2
import app.resources4.LayoutIds
import app.resources.ResourceIds
import app.resources.ViewIds
import android.annotation.SuppressLint
import android.os.Bundle
import android.util.SparseArray
import androidx.fragment.app.FragmentManager
import app.registry.ServiceRegistry
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.UIContentBuilder as UIContentAssemBuilder
import com.bytedance.assem.arch.viewModel.AssemVMLazy
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsActivity
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.selralin.seller.business.account.impl.business.seller_plus.fast_onboarding.vm.TokoFastOnboardingViewModel
import activityconfig.ModuleConfigRegistry as ConfigBuilder
import pageconfig.PrimaryConfig as TopBarConfig
import com.selralin.seller.business.account.service.IComplianceService as ComplianceService
import activityscope.ModuleScope as BarStyle
import com.bytedance.assem.arch.viewModel.AssemVMHelper
import com.bytedance.assem.arch.extensions.assemble
import sl.LifecycleTracker
import app.activity.ActivityTracker
import app.user.IRegionService as RegionService
import com.selralin.seller.business.user.service.IUserService as UserService
import app.toast.MuxToast
import app.region2.Countries

class TokoFastOnboardingActivity : AbsActivity() {

    /**
     * The key is "assem_" plus the view model class name, the factory is this activity's default
     * one, and state passes through unchanged.
     */
    private val vm: TokoFastOnboardingViewModel by AssemVMLazy(
        AssemVMHelper.viewModelClass(
            this, TokoFastOnboardingViewModel::class
        ),
        VmKeyProvider(TokoFastOnboardingViewModel::class),
        AssemVMHelper.defaultArguments(),
        AssemVMHelper.ownerProducer(this),
        AssemVMHelper.storeProducer(this),
        ViewModelFactoryProvider(this),
        { state: cylavik.CylaVikState -> ConfigIdentityMapper(state) as cylavik.CylaVikState }
    )

    companion object {
        private fun configureDialog(d: ConfigBuilder<BarStyle>) {
            d.register { createDialogConfig() }
        }

        // Top bar config: not immersive, light mode, and the system bar color for both the status
        // bar and the navigation bar.
        private fun createDialogConfig(): TopBarConfig {
            val config = TopBarConfig()
            config.setImmersive(false)
            config.setLightMode(true)
            config.setStatusBarColor(ColorRes2.systemBarColor)
            config.setNavigationBarColor(ColorRes2.systemBarColor)
            return config
        }

        // Runs the superclass onStop first, then forces a pre-draw dispatch on the decor view when
        // the optimizer context is set; any throwable from that dispatch is ignored.
        @JvmStatic
        fun stopAndDispatchDraw(activity: TokoFastOnboardingActivity) {
            activity.superOnStop()
            // Flush pre-draw listeners while the optimizer is active
            if (EnterTransitionCrashOptimizer.getContext() != null) {
                try {
                    activity.window.decorView.viewTreeObserver.dispatchOnPreDraw()
                } catch (e: Throwable) {
                }
            }
        }
    }

    override val configurator: ((ConfigBuilder<BarStyle>) -> Unit)
        get() = { configureDialog(it) }

    /**
     * Back is ignored on the Error page and finishes all tracked activities on the loading page.
     * Otherwise it pops the deepest manager that has entries, or finishes when none has any.
     */
    override fun onBackPressed() {
        if (vm.z().currentPage?.fragmentType is CylaVikState.Error) {
            return
        }

        if (vm.z().currentPage?.fragmentType is CylaVikState.LoadingState) {
            ActivityTracker.finishAll()
            return
        }

        // Sorted keys make the last value the deepest manager. Managers at the same depth
        // overwrite each other, so the one visited last wins.
        val distances = SparseArray<FragmentManager>()
        collectBackStackManagers(supportFragmentManager, distances, 0)

        if (distances.size() > 0) {
            distances.valueAt(distances.size() - 1).popBackStackImmediate()
        } else {
            finish()
        }
    }

    @SuppressLint("RestrictedApi")
    override fun onCreate(savedInstanceState: Bundle?) {
        LifecycleTracker.onCreate(this, savedInstanceState)
        super.onCreate(savedInstanceState)
        val region = UserService.getShopRegion()
        // Any shop region other than null, blank or "ID" shows a toast and closes the screen before
        // the region is set or content is built.
        if (region != null && !region.isBlank() && region != "ID") {
            MuxToast.showApp(getString(ResourceIds.regionNotSupportedToast))
            finish()
            return
        }
        // Done before inflation and assembly so both run with this region selected.
        RegionService.selectRegion(Countries.id.region)
        setContentView(LayoutIds.activityTokoFastOnboarding)
        assemble { assembleUi(assembler = this) }
        ServiceRegistry.first(
            ComplianceService::class.java,
            "com/selralin/seller/business/account/service/IComplianceService"
        ).checkCompliance()
    }

    private fun assembleUi(assembler: Assembler) {
        assembler.uiContentAssem(this) {
            assembleUiContent(uiContentAssem = this)
        }
    }

    private fun assembleUiContent(uiContentAssem: UIContentAssemBuilder) {
        uiContentAssem.assemClass(TokoFastOnboardingControlAssem::class)
        uiContentAssem.containerId(ViewIds.contentContainer)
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

    /**
     * Does not call super directly; stopAndDispatchDraw calls superOnStop.
     */
    override fun onStop() {
        LifecycleTracker.onStop(this)
        stopAndDispatchDraw(this)
    }

    /**
     * Lets the companion helper run the superclass onStop, which it cannot call with super.
     */
    fun superOnStop() {
        super.onStop()
    }

    /**
     * Depth-first walk that records, under its depth, every manager with back stack entries. For
     * example, a root with no entries and a child with entries gives {1: child}.
     */
    private fun collectBackStackManagers(
        fragmentManager: FragmentManager,
        distances: SparseArray<FragmentManager>,
        distance: Int
    ) {
        if (fragmentManager.backStackEntryCount > 0) {
            distances.put(distance, fragmentManager)
        }
        if (fragmentManager.fragments.isEmpty()) {
            return
        }
        for (fragment in fragmentManager.fragments) {
            if (fragment == null) continue
            collectBackStackManagers(fragment.childFragmentManager, distances, distance + 1)
        }
    }
}
