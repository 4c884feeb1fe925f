/*
 * Hosts a login and register screen for the ID region. onCreate closes with a toast when the shop
 * region is set to something other than "ID"; otherwise it selects the ID region, mounts
 * TokoRegisterLoginControlAssem into the content container and runs a compliance check. finish and
 * onDestroy both read the view model's login result, and on success with a reported login they
 * select the ID region again and start a seller fetch. Back presses pop the back stack at the
 * highest fragment nesting level before the activity closes.
 */
package com.selralin.seller.business.account.impl.business.seller_plus.login

import com.selralin.seller.business.account.service.IAccountService
import com.selralin.seller.business.account.service.IComplianceService as ComplianceService
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.util.SparseArray
import androidx.fragment.app.FragmentManager
import assem.viewmodel.SuccessState
import com.bytedance.assem.arch.extensions.assemble
import com.bytedance.assem.arch.viewModel.AssemVMHelper.defaultArguments as defaultVMScope
import assem.viewmodel.createStoreOwnerProvider as lifecycleOwnerProducer
import assem.viewmodel.createOwnerProvider as storeOwnerProducer
import com.bytedance.assem.arch.viewModel.AssemVMHelper.viewModelClass as resolveViewModelClass
import com.bytedance.assem.arch.core.UIContentBuilder as UiContentAssembler
import com.bytedance.assem.arch.viewModel.AssemVMLazy
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsActivity
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.selralin.seller.business.account.impl.business.seller_plus.login.vm.LoginTokoBindingViewModel
import executor.ExecutorDispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.registry.ServiceRegistry
import activityconfig.ModuleConfigRegistry as ConfigBuilder
import pageconfig.PrimaryConfig as TopBarConfig
import activityscope.ModuleScope as PageStyle
import app.region2.Countries
import res.ColorRes
import app.resources4.LayoutIds
import app.res.StringResources as StringIds
import app.resources.ViewIds
import app.toast.MuxToast
import sl.LifecycleTracker
import app.user.IRegionService as RegionService
import com.selralin.seller.business.user.service.IUserService as UserService

class TokoBindingLoginRegisterActivity : AbsActivity() {
    /**
     * The view model is created lazily on first access and stored under the key "assem_" plus the
     * view model's class name, built by the default provider factory.
     */
    private val loginViewModel: LoginTokoBindingViewModel by AssemVMLazy(
        resolveViewModelClass(this, LoginTokoBindingViewModel::class),
        { "assem_" + LoginTokoBindingViewModel::class.java.name },
        defaultVMScope(),
        storeOwnerProducer(),
        lifecycleOwnerProducer(),
        { defaultViewModelProviderFactory },
        { it }
    )

    override val configurator: (ConfigBuilder<PageStyle>) -> Unit
        get() = { setupPageConfig(it) }

    private fun setupPageConfig(builder: ConfigBuilder<PageStyle>) {
        builder.register {
            createToolbarConfig()
        }
    }

    private fun createToolbarConfig(): TopBarConfig {
        return TopBarConfig().apply {
            setImmersive(false)
            setLightMode(true)
            setStatusBarColor(ColorRes.systemBarColor)
            setNavigationBarColor(ColorRes.systemBarColor)
        }
    }

    override fun finish() {
        // Both checks must hold: a SuccessState result alone, with no login reported by the
        // account service, skips the region and seller work. onDestroy repeats this block, so both
        // can run it after one finish.
        if (loginViewModel.currentState.loginResult is SuccessState && ServiceRegistry.first(IAccountService::class.java, "com/selralin/seller/business/account/service/IAccountService").getAuthStatusFlow().value.hasLogin) {
            ServiceRegistry.get(RegionService::class.java, "com/selralin/seller/business/user/service/IRegionService")
                .selectRegion(Countries.id.region)

            // A new scope is created here rather than one tied to the activity, so the fetch is
            // not cancelled when the activity ends.
            CoroutineScope(ExecutorDispatchers.getMainDispatcher()).launch {
                UserService.tryFetchSeller(false, false)
            }
        }

        super.finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only results for request code 100 reset the view model; the error state is reset before
        // the rest of the state is cleared.
        if (requestCode == 100) {
            loginViewModel.resetErrorState()
            loginViewModel.clearState()
        }
    }

    override fun onBackPressed() {
        // The keys are nesting levels, and level 0 is the activity's own fragment manager.
        val backStackMap = SparseArray<FragmentManager>()
        collectBackStackManagers(supportFragmentManager, backStackMap, 0)
        if (backStackMap.size() > 0) {
            // SparseArray keeps its keys in ascending order, so the last value has the highest
            // level. For example, with levels {0, 2}, the level 2 manager pops.
            backStackMap.valueAt(backStackMap.size() - 1).popBackStackImmediate()
        } else {
            // When no back stack exists at any level, the activity closes through finish, so the
            // success check still runs.
            finish()
        }
    }

    /**
     * 收集可用的 level -> fragmentManager
     * 0 表示需要操作 activity 的 BackStack
     * 1+ 表示需要操作指定 level 的 child fm 的 BackStack
     */
    private fun collectBackStackManagers(
        fragmentManager: FragmentManager,
        backStackManagerMap: SparseArray<FragmentManager>,
        level: Int
    ) {
        // Only managers that have entries are recorded. put overwrites an entry at the same level,
        // so among sibling fragments the last one visited in list order wins.
        if (fragmentManager.backStackEntryCount > 0) {
            backStackManagerMap.put(level, fragmentManager)
        }
        val fragmentList = fragmentManager.fragments
        if (fragmentList.isEmpty()) {
            return
        }
        for (fragment in fragmentList) {
            // Null entries in the fragment list are skipped, so recursion only reaches fragments
            // that exist.
            if (fragment != null) {
                collectBackStackManagers(
                    fragment.childFragmentManager,
                    backStackManagerMap,
                    level + 1
                )
            }
        }
    }

    @SuppressLint("RestrictedApi")
    override fun onCreate(savedInstanceState: Bundle?) {
        // The tracker is notified before the framework's onCreate, which matches the order in the
        // other lifecycle overrides.
        LifecycleTracker.onCreate(this, savedInstanceState)
        super.onCreate(savedInstanceState)
        // Leave when a region other than "ID" is already set
        val regionCode = UserService.getShopRegion()
        // A null or blank region passes, as does "ID". Any other code, such as "MY", shows the
        // toast and returns, so no layout is set on the closing activity.
        if (!regionCode.isNullOrBlank() && regionCode != "ID") {
            MuxToast.show(getString(StringIds.unsupportedRegionTip))
            finish()
            return
        }
        RegionService.selectRegion(Countries.id.region)

        setContentView(LayoutIds.account_a_login)
        // This runs after setContentView so that the container view exists when the assem is
        // attached.
        assemble {
            uiContentAssem(this@TokoBindingLoginRegisterActivity) { assembleContent(this) }
        }

        // The compliance check runs only on the path where the screen is actually built.
        ServiceRegistry.get(ComplianceService::class.java, "com/selralin/seller/business/account/service/IComplianceService")
            .checkCompliance()
    }

    private fun assembleContent(uiContentAssem: UiContentAssembler) {
        uiContentAssem.addAssem(TokoRegisterLoginControlAssem::class)
        uiContentAssem.setContainerId(ViewIds.contentContainer)
    }

    override fun onDestroy() {
        LifecycleTracker.onDestroy(this)
        if (loginViewModel.currentState.loginResult is SuccessState && ServiceRegistry.first(IAccountService::class.java, "com/selralin/seller/business/account/service/IAccountService").getAuthStatusFlow().value.hasLogin) {
            ServiceRegistry.get(RegionService::class.java, "com/selralin/seller/business/user/service/IRegionService")
                .selectRegion(Countries.id.region)

            CoroutineScope(ExecutorDispatchers.getMainDispatcher()).launch {
                UserService.tryFetchSeller(false, false)
            }
        }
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
        // super.onStop is not called here; the companion helper calls it through callSuperOnStop
        // before its pre-draw step.
        stopWithPreDrawDispatch(this)
    }

    /**
     * This exposes super.onStop to the static companion helper, which cannot call it directly.
     */
    fun callSuperOnStop() {
        super.onStop()
    }

    companion object {
        // Runs the real onStop, then dispatches a pre-draw pass while the crash optimizer is active
        @JvmStatic
        fun stopWithPreDrawDispatch(activity: TokoBindingLoginRegisterActivity) {
            activity.callSuperOnStop()
            // A Throwable from the pre-draw dispatch is caught and dropped, so onStop finishes
            // normally.
            if (EnterTransitionCrashOptimizer.getContext() != null) {
                try {
                    activity.window.decorView.viewTreeObserver.dispatchOnPreDraw()
                } catch (e: Throwable) {
                }
            }
        }
    }
}
