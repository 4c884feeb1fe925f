/*
 * Hosts the account login and registration screen. Its lifecycle callbacks report to
 * ActivityTracker, time themselves through the launch monitor and mark startup stages. onCreate
 * sets the layout, assembles RegisterLoginControlAssem into the content container, may ask for
 * notification permission, runs the compliance check and starts a background collection of a
 * settings flow that can trigger container preloading. LoginViewModel carries login state and a
 * one-shot result callback that onActivityResult drains. Back presses pop the deepest fragment
 * back stack, or finish every tracked activity when no back stack has entries.
 */
package com.selralin.seller.business.account.impl.business

import accountres.AccountColors
import accountres.AccountIds
import resources.AccountLayouts
import app.activity.ActivityTracker as ActivityStack
import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.SparseArray
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.FragmentManager
import com.bytedance.assem.arch.extensions.assemble
import com.bytedance.assem.arch.viewModel.AssemVMHelper.defaultArguments as defaultVMConfig
import assem.viewmodel.createStoreOwnerProvider as hostLifecycleProducer
import assem.viewmodel.createOwnerProvider as hostStoreProducer
import com.bytedance.assem.arch.viewModel.AssemVMHelper.viewModelClass as vmScopeOf
import clipboard.ClipboardInvoker
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.UIContentBuilder as UiContentAssemBuilder
import com.bytedance.assem.arch.viewModel.AssemVMLazy
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsActivity
import monitor.PerfMonitor as ILaunchMonitor
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.selralin.seller.business.account.impl.business.login.LoginViewModel
import com.selralin.seller.business.account.service.IComplianceService
import tasks.AsyncTaskRunner as CreatorOptionsHelper
import dispatchers.AppDispatchers
import codepoint.CodePointInfo as CallContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import app.startup.model.BootPoint as LaunchStage
import app.registry.ServiceRegistry as ServiceLocator
import org.json.JSONObject
import activityconfig.ModuleConfigRegistry as PageConfigBuilder
import activityscope.ModuleScope as PageStyle
import com.bytedance.i18n.magellan.infra.legowrapper.service.IProcessInitManagerOpenApis
import settings.SendMsgException
import settings.TooltipBundle
import com.bytedance.i18n.magellan.spark_kit.pre.ContainerPreLoadOptimizedService
import pageconfig.PrimaryConfig as SystemBarConfig
import app.activity.ActivityTracker

class AccountLoginRegisterActivity : AbsActivity() {

    /**
     * Created lazily on first access, under the key "assem_" plus the view model's class name,
     * using the activity's default view model factory.
     */
    private val loginViewModel: LoginViewModel by AssemVMLazy(
        vmScopeOf(this, LoginViewModel::class),
        { "assem_" + LoginViewModel::class.java.name },
        defaultVMConfig(),
        hostStoreProducer(),
        hostLifecycleProducer(),
        { defaultViewModelProviderFactory },
        { it },
    )

    override fun onResume() {
        ActivityTracker.onResume(this)
        val monitor = ServiceLocator.get(ILaunchMonitor::class.java,
            "com/bytedance/i18n/magellan/infra/legowrapper/service/ILaunchMonitor")
        // Phase 0 here and phase 1 at the end bracket super.onResume and both stage marks, so the
        // measured span includes them.
        monitor.recordPeriod("mainact_resume", 0)
        ServiceLocator.get(IProcessInitManagerOpenApis::class.java,
            "com/bytedance/i18n/magellan/infra/legowrapper/service/IProcessInitManagerOpenApis")
            .mark(LaunchStage.MAIN_ONRESUME2SUPER)
        // The two stage marks around super split resume into the time before the framework call
        // and the time after it.
        super.onResume()
        ServiceLocator.get(IProcessInitManagerOpenApis::class.java,
            "com/bytedance/i18n/magellan/infra/legowrapper/service/IProcessInitManagerOpenApis")
            .mark(LaunchStage.MAIN_SUPER2ONRESUMEEND)
        monitor.recordPeriod("mainact_resume", 1)
    }

    override fun onPause() {
        ActivityTracker.onPause(this)
        super.onPause()
    }

    // Launch monitor phases: 0 marks the start of a step, 1 marks its end.
    override fun attachBaseContext(newBase: Context?) {
        val monitor = ServiceLocator.get(ILaunchMonitor::class.java,
            "com/bytedance/i18n/magellan/infra/legowrapper/service/ILaunchMonitor")
        monitor.recordPeriod("mainact_attach", 0)
        super.attachBaseContext(newBase)
        monitor.recordPeriod("mainact_attach", 1)
    }

    @SuppressLint("RestrictedApi")
    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityTracker.onCreate(this, savedInstanceState)
        val monitor = ServiceLocator.get(ILaunchMonitor::class.java,
            "com/bytedance/i18n/magellan/infra/legowrapper/service/ILaunchMonitor")
        monitor.recordPeriod("mainact_create", 0)
        ServiceLocator.get(IProcessInitManagerOpenApis::class.java,
            "com/bytedance/i18n/magellan/infra/legowrapper/service/IProcessInitManagerOpenApis")
            .mark(LaunchStage.MAIN_ONCREATE2SUPER)
        // The supertype is named explicitly so the call goes to AbsActivity's onCreate.
        super<AbsActivity>.onCreate(savedInstanceState)
        ServiceLocator.get(IProcessInitManagerOpenApis::class.java,
            "com/bytedance/i18n/magellan/infra/legowrapper/service/IProcessInitManagerOpenApis")
            .mark(LaunchStage.MAIN_SUPER2ONCREATEEND)
        // The layout is set before assembling, so the content container that the control assem is
        // placed into already exists.
        setContentView(AccountLayouts.loginRegisterActivity)
        assemble { assembleUi(this) }
        ServiceLocator.get(ILaunchMonitor::class.java,
            "com/bytedance/i18n/magellan/infra/legowrapper/service/ILaunchMonitor")
            .addTag("login_show")
        // The create span ends here, so the permission request, compliance check and flow setup
        // below are not included in it.
        monitor.recordPeriod("mainact_create", 1)
        // POST_NOTIFICATIONS is a runtime permission only from API 33, so older devices skip the
        // request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val notificationManagerCompat = NotificationManagerCompat.from(this)
            if (!notificationManagerCompat.areNotificationsEnabled()) {
                // The request, with request code 0, is made only when the platform says a
                // rationale should be shown. On a first launch, where that check is false, nothing
                // is requested.
                if (shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                    ClipboardInvoker.requestPermissions(
                        this,
                        arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                        0,
                        CallContext("dzBzEhYzVN7TXkQpSgLKdZaIY8xc9Z+RXBAPzKZmrYhlb4+ioOzEApnKA3wRY4pt7v/XJoEaMrI6sz2lMqGmyvMfJVqiWwHQymhKEqw706U0", null))
                }
            }
        }
        ServiceLocator.get(IComplianceService::class.java, "com/selralin/seller/business/account/service/IComplianceService").checkCompliance()
        // The flow is collected on the background dispatcher, and each emitted value goes to
        // PreloadFlowCollector.
        CoroutineScope(AppDispatchers.background()).launch {
            val tooltipBundle = TooltipBundle.settingsFlow()
            tooltipBundle.collect(PreloadFlowCollector())
        }
    }

    /**
     * The JSON argument is ignored. Every call prepares the preload service and then preloads the
     * "onboard" container.
     */
    private object PreloadCallback {
        fun preloadContainer(it: JSONObject) {
            ServiceLocator.get(ContainerPreLoadOptimizedService::class.java, "com/bytedance/i18n/magellan/spark_kit/pre/ContainerPreLoadOptimizedService").let {
                containerPreLoadOptimizedService ->
                containerPreLoadOptimizedService.prepare()
                containerPreLoadOptimizedService.preload("onboard")
            }
        }
    }

    /**
     * Null emissions are skipped. Otherwise the "hybrid_preload_view" object from the extra JSON,
     * which is null if the extra or key is missing, goes to handlePreloadConfig with
     * PreloadCallback as the callback.
     */
    private class PreloadFlowCollector : FlowCollector<SendMsgException?> {
        override suspend fun emit(tooltipBundle: SendMsgException?) {
            if (tooltipBundle == null) return
            val extra = tooltipBundle.extraJson()
            CreatorOptionsHelper.handlePreloadConfig(extra?.optJSONObject("hybrid_preload_view"), PreloadCallback::preloadContainer)
        }
    }

    override fun onDestroy() {
        // The tracker hears of each lifecycle event before the framework handles it.
        ActivityTracker.onDestroy(this)
        super.onDestroy()
    }

    override fun onStart() {
        ActivityTracker.onStart(this)
        val monitor = ServiceLocator.get(ILaunchMonitor::class.java,
            "com/bytedance/i18n/magellan/infra/legowrapper/service/ILaunchMonitor")
        monitor.recordPeriod("mainact_start", 0)
        super.onStart()
        monitor.recordPeriod("mainact_start", 1)
    }

    override fun onStop() {
        ActivityTracker.onStop(this)
        // super.onStop is not called here directly. stopWithPreDraw calls it through
        // callSuperOnStop, and leaving that out would make the framework throw for a missing super
        // call.
        stopWithPreDraw(this)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            // getOrNull keeps the focus notice optional when the service is not registered.
            ServiceLocator.getOrNull(IProcessInitManagerOpenApis::class.java, "com/bytedance/i18n/magellan/infra/legowrapper/service/IProcessInitManagerOpenApis")?.let {
                it.notifyWindowFocus()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 100 resets the login view model and refreshes login.
        if (requestCode == 100) {
            loginViewModel.resetState()
            loginViewModel.refreshLogin()
        }
        // The stored callback gets every result, whatever its request code, and is then cleared so
        // that a later result does not reach it.
        loginViewModel.callback?.let { result ->
            result.onActivityResult(requestCode, resultCode, data)
            loginViewModel.callback = null
        }
    }

    /**
     * Registers system bar styling: not immersive, light mode, with status and navigation bars in
     * the page background color.
     */
    override val configurator: (PageConfigBuilder<PageStyle>) -> Unit
        get() = {
            bottomSheetConfigurator ->
            bottomSheetConfigurator.register {
                SystemBarConfig().let { config ->
                    config.setImmersive(false)
                    config.setLightMode(true)
                    config.setStatusBarColor(AccountColors.pageBackground)
                    config.setNavigationBarColor(AccountColors.pageBackground)
                    config
                }
            }
        }

    /**
     * Lets the companion's stopWithPreDraw reach the superclass onStop, which code outside the
     * class cannot call directly.
     */
    fun callSuperOnStop() {
        super.onStop()
    }

    companion object {
        // Runs the regular onStop, then forces a pre-draw pass while the transition crash optimizer is active.
        @JvmStatic
        fun stopWithPreDraw(activity: AccountLoginRegisterActivity) {
            // The framework stop runs first, so the forced pre-draw happens on an already stopped
            // activity.
            activity.callSuperOnStop()
            // The pre-draw pass runs only while the optimizer holds a context. Any throwable is
            // swallowed so that onStop still completes.
            if (EnterTransitionCrashOptimizer.getContext() != null) {
                try {
                    activity.window.decorView.viewTreeObserver.dispatchOnPreDraw()
                } catch (throwable: Throwable) {
                }
            }
        }
    }

    private fun assembleUi(assembler: Assembler) {
        // Builds the UI content assem, whose setup is done by assembleLoginControl.
        assembler.uiContentAssem(this) { assembleLoginControl(this) }
    }

    private fun assembleLoginControl(uiContentAssem: UiContentAssemBuilder) {
        uiContentAssem.addAssem(RegisterLoginControlAssem::class)
        uiContentAssem.setContainerId(AccountIds.contentContainer)
    }

    // Records, per nesting depth, the fragment managers that have entries on their back stack.
    private fun collectBackStackManagers(
        fm: FragmentManager,
        result: SparseArray<FragmentManager>,
        depth: Int,
    ) {
        // Keys are depths, so a later manager at the same depth overwrites an earlier sibling.
        // Only the last one visited at each depth is kept.
        if (fm.getBackStackEntryCount() > 0) {
            result.put(depth, fm)
        }
        // A manager without fragments ends the recursion on this branch.
        if (fm.getFragments().isEmpty()) return
        for (fragment in fm.getFragments()) {
            if (fragment != null) {
                collectBackStackManagers(fragment.getChildFragmentManager(), result, depth + 1)
            }
        }
    }

    override fun onBackPressed() {
        val fms: SparseArray<FragmentManager> = SparseArray<FragmentManager>()
        // For example, if the activity's manager (depth 0) and a child manager (depth 1) both have
        // entries, keys 0 and 1 are stored.
        collectBackStackManagers(supportFragmentManager, fms, 0)
        if (fms.size() > 0) {
            // SparseArray keeps keys in ascending order, so the last index is the deepest depth:
            // in the example, the child manager at depth 1 is popped.
            val fm: FragmentManager = fms.valueAt(fms.size() - 1)
            fm.popBackStackImmediate()
        } else {
            // With no back stack anywhere, every activity from ActivityStack.allActivities is
            // finished, not only this one, and super.onBackPressed is never called.
            for (activity in ActivityStack.allActivities()) {
                activity.finish()
            }
        }
    }
}
