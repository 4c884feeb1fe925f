/*
 * Hosts the main screen: one MainFragment in fragment_container, the GlobalLayer and MainLayer
 * popup layers, and the tab providers from TabRegistry. Lifecycle callbacks report to
 * ActivityTracker first, then place launch-monitor periods and process-init marks around their
 * super calls. Each intent, at create and on every new intent, becomes a route for its uri extra
 * and a "params" fragment result holding all its extras. Back presses and finish go to each tab
 * provider, and onStop reaches super.onStop only through the companion's dispatchPreDraw.
 */
package com.selralin.seller.business.main

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.Fragment
import pageconfig.PrimaryConfig
import com.bytedance.android.btm.api.BtmSDK
import com.bytedance.android.btm.api.model.PageFinder
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsActivity
import monitor.PerfMonitor as ILaunchMonitor
import com.bytedance.router.SmartRouter
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.quadador.i18n.library.popupmanager.addLayer
import com.quadador.i18n.library.popupmanager.core.layer.AbsLayer
import com.selralin.seller.business.main.databinding.MainActivityContainerBinding
import com.selralin.seller.business.main.service.IMainActivity
import com.selralin.seller.business.main.service.IMainService
import fragments.FragmentCallbacks
import com.selralin.seller.business.setting.IInAppUpdatesService as InAppUpdatesService
import mainres.R
import app.activity.ActivityTracker
import app.registry.ServiceRegistry as ServiceLocator
import org.json.JSONObject
import com.bytedance.i18n.magellan.infra.legowrapper.service.IProcessInitManagerOpenApis
import app.startup.model.BootPoint as ProcessInitStep
import popup.PopupContext
import maintab.TabRegistry
import activityconfig.ModuleConfig
import activityconfig.ModuleConfigRegistry
import activityconfig.SecondaryConfig
import activityscope.ModuleScope

class MainActivity : AbsActivity(), IMainActivity, FragmentCallbacks {

    private lateinit var binding: MainActivityContainerBinding

    private val pendingConfigs = mutableListOf<() -> Unit>()

    /**
     * Hands the registry to configureModules, which registers the primary and then the secondary
     * module config.
     */
    override val configurator: (ModuleConfigRegistry<ModuleScope>) -> Unit
        get() = { configureModules(it) }

    override fun attachBaseContext(newBase: Context?) {
        val monitor = ServiceLocator.getService(
            ILaunchMonitor::class.java,
            "com/bytedance/i18n/magellan/infra/legowrapper/service/ILaunchMonitor"
        )
        // Mark 0 before and mark 1 after super.attachBaseContext, under one key; the other
        // callbacks follow the same pattern with their own keys.
        monitor.recordPeriod("mainact_attach", 0)
        super.attachBaseContext(newBase)
        monitor.recordPeriod("mainact_attach", 1)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // ActivityTracker hears of the create before the monitor starts and before super.onCreate
        // runs.
        ActivityTracker.onCreate(this, savedInstanceState)

        val monitor = ServiceLocator.getService(
            ILaunchMonitor::class.java,
            "com/bytedance/i18n/magellan/infra/legowrapper/service/ILaunchMonitor"
        )
        monitor.recordPeriod("mainact_create", 0)

        // The two process-init marks sit right around super.onCreate, splitting the create step
        // into before and after the base class's own setup.
        ServiceLocator.getService(
            IProcessInitManagerOpenApis::class.java,
            "com/bytedance/i18n/magellan/infra/legowrapper/service/IProcessInitManagerOpenApis"
        ).mark(ProcessInitStep.MAIN_ONCREATE2SUPER)
        super.onCreate(savedInstanceState)
        ServiceLocator.getService(
            IProcessInitManagerOpenApis::class.java,
            "com/bytedance/i18n/magellan/infra/legowrapper/service/IProcessInitManagerOpenApis"
        ).mark(ProcessInitStep.MAIN_SUPER2ONCREATEEND)

        // The popup layer is added before the content view and fragment exist; it names
        // GlobalLayer as its parent, the root layer that the screens' layers name and that a popup
        // routed without a layer is shown on: the main screen adds it first.
        addLayer(object : AbsLayer(PopupContext(this, this)) { override val layerName = "GlobalLayer" })
        // Added after GlobalLayer, which it names as its parent layer.
        addLayer(MainLayer(PopupContext(this, this)))

        // The content view must be set before attachMainFragment, whose transaction targets
        // fragment_container inside it.
        binding = MainActivityContainerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        attachMainFragment()
        // The "params" result is kept by the fragment manager until a listener for that key is
        // registered, so MainFragment can pick it up after its transaction commits.
        handleIntent(intent)

        // Only onCreate reads source_btm_token, so a later intent delivered through onNewIntent
        // does not register the page again.
        BtmSDK.registerBtmPageOnCreate(
            this, "a8116.b8927", intent.getStringExtra("source_btm_token")
        )
        // When BTM resolves a page id for this activity, IMainService switches to it; a null id
        // switches nothing.
        BtmSDK.getPageId(PageFinder.via(this))?.let {
            ServiceLocator.getService(
                IMainService::class.java,
                "com/selralin/seller/business/main/service/IMainService"
            ).switchTab(it)
        }
        monitor.recordPeriod("mainact_create", 1)
    }

    private fun attachMainFragment() {
        val currentFrag = supportFragmentManager.findFragmentByTag(
            MainFragment.getTag()
        )
        // MainFragment is created only when none with its tag exists, so after recreation the
        // restored fragment is kept instead of a second one being added; commitAllowingStateLoss
        // avoids an exception when state is already saved.
        if (currentFrag == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, MainFragment(), MainFragment.getTag())
                .commitAllowingStateLoss()
        }
    }

    /**
     * A null intent, or one without a uri extra, routes nothing; every extra, uri included, is
     * also posted as the "params" fragment result.
     */
    private fun handleIntent(intent: Intent?) {
        intent?.getParcelableExtra<Uri>("uri")?.let {
            SmartRouter
                .buildRoute(this, it.toString())
                .open()
        }
        intent?.extras?.let {
            supportFragmentManager
                .setFragmentResult("params", it)
        }
    }

    override fun onFragmentAttached(fragment: Fragment) {
        // Runs the interface's default handling, then forwards the event to MainFragment when it
        // is present and implements FragmentCallbacks.
        super<FragmentCallbacks>.onFragmentAttached(fragment)
        (
            supportFragmentManager
                .findFragmentByTag(MainFragment.getTag()) as? FragmentCallbacks
            )?.onFragmentAttached(fragment)
    }

    override fun onFragmentDetached(fragment: Fragment) {
        // Detach events are not forwarded to MainFragment; only the default handling runs.
        super<FragmentCallbacks>.onFragmentDetached(fragment)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes later getIntent calls return this newest intent.
        setIntent(intent)
        handleIntent(intent)
    }

    /**
     * Does nothing while no fragment of type MainFragment is found under its tag.
     */
    override fun openTab(tab: String) {
        (
            supportFragmentManager
                .findFragmentByTag(MainFragment.getTag()) as? MainFragment
            )?.selectTab(tab)
    }

    override fun onResume() {
        ActivityTracker.onResume(this)
        val monitor = ServiceLocator.getService(
            ILaunchMonitor::class.java,
            "com/bytedance/i18n/magellan/infra/legowrapper/service/ILaunchMonitor"
        )
        monitor.recordPeriod("mainact_resume", 0)

        ServiceLocator.getService(
            IProcessInitManagerOpenApis::class.java,
            "com/bytedance/i18n/magellan/infra/legowrapper/service/IProcessInitManagerOpenApis"
        ).mark(ProcessInitStep.MAIN_ONRESUME2SUPER)
        super.onResume()
        ServiceLocator.getService(
            IProcessInitManagerOpenApis::class.java,
            "com/bytedance/i18n/magellan/infra/legowrapper/service/IProcessInitManagerOpenApis"
        ).mark(ProcessInitStep.MAIN_SUPER2ONRESUMEEND)

        // An update check runs on every resume, flagged as not user-initiated, with page_name
        // home_page in its tracking params.
        ServiceLocator.getService(
            InAppUpdatesService::class.java,
            "com/selralin/seller/business/setting/IInAppUpdatesService"
        )
            .checkForUpdate(
                activity = this,
                fromUser = false,
                trackParams = JSONObject().also {
                    it.put("page_name", "home_page")
                }
            )
        monitor.recordPeriod("mainact_resume", 1)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The update service gets the request and result codes before super runs; the data intent
        // is not passed to it.
        ServiceLocator.getService(
            InAppUpdatesService::class.java,
            "com/selralin/seller/business/setting/IInAppUpdatesService"
        )
            .onActivityResult(requestCode, resultCode)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            // With getServiceOrNull, nothing is notified when the init manager isn't registered;
            // only gaining focus is reported.
            ServiceLocator.getServiceOrNull(
                IProcessInitManagerOpenApis::class.java,
                "com/bytedance/i18n/magellan/infra/legowrapper/service/IProcessInitManagerOpenApis"
            )?.notifyWindowFocus()
        }
    }

    override fun onPause() {
        ActivityTracker.onPause(this)
        super.onPause()
    }

    override fun onStart() {
        ActivityTracker.onStart(this)

        val monitor = ServiceLocator.getService(
            ILaunchMonitor::class.java,
            "com/bytedance/i18n/magellan/infra/legowrapper/service/ILaunchMonitor"
        )
        monitor.recordPeriod("mainact_start", 0)
        super.onStart()
        monitor.recordPeriod("mainact_start", 1)
    }

    override fun onStop() {
        ActivityTracker.onStop(this)
        // super.onStop is not called here directly: dispatchPreDraw calls it through
        // callSuperOnStop.
        dispatchPreDraw(this)
    }

    /**
     * A companion function cannot call super on an activity, so this member exposes super.onStop
     * to dispatchPreDraw.
     */
    fun callSuperOnStop() = super.onStop()

    override fun onBackPressed() {
        // 由功能模块优先响应back事件
        for (provider in TabRegistry.loadTabs()) {
            // Providers are asked in loadTabs order; the first that returns true consumes the
            // event and default back handling is skipped.
            if (provider.onBackPressed()) return
        }
        super.onBackPressed()
    }

    override fun finish() {
        super.finish()
        // Every provider returned by loadTabs is released right after super.finish returns.
        for (provider in TabRegistry.loadTabs()) {
            provider.release()
        }
    }

    override fun onDestroy() {
        ActivityTracker.onDestroy(this)
        super.onDestroy()
    }

    companion object {
        private fun configureModules(registry: ModuleConfigRegistry<ModuleScope>) {
            // Each config is wrapped in a lambda, so it is built only when the registry invokes
            // it.
            registry.register { createPrimaryConfig() }
            registry.register { createSecondaryConfig() }
        }

        private fun createPrimaryConfig(): ModuleConfig {
            return PrimaryConfig().apply {
                setImmersive(true)
                setLightMode(true)
                setFitSystemWindow(false)
            }
        }

        private fun createSecondaryConfig(): ModuleConfig {
            return SecondaryConfig(false)
        }

        // Runs the real onStop, then flushes pending pre-draw listeners when the optimizer is active
        @JvmStatic
        fun dispatchPreDraw(activity: MainActivity) {
            activity.callSuperOnStop()
            // The pre-draw dispatch only happens while EnterTransitionCrashOptimizer has a
            // context, and any Throwable it raises is caught and dropped, so onStop still returns
            // normally.
            if (EnterTransitionCrashOptimizer.getContext() != null) {
                try {
                    activity.window.decorView.viewTreeObserver.dispatchOnPreDraw()
                } catch (th: Throwable) {
                }
            }
        }
    }

    /**
     * The main screen's popup layer, a child of GlobalLayer; its internal constructor limits
     * creation to this module.
     */
    class MainLayer internal constructor(context: PopupContext) : AbsLayer(context) {

        override val layerName: String = "MainLayer"

        override val parentLayerId: String =
            "GlobalLayer"
    }
}
