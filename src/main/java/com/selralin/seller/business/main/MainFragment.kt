/*
 * Runs the seller app's main screen: a bottom-tab host over a view pager, a banner header, and an
 * app restart when the shop region changes. Most lifecycle callbacks wrap their work in paired
 * recordPeriod calls (0 before, 1 after) on a performance monitor taken from the service registry.
 * onCreate listens for "params" fragment results that pick a tab and pass it extra arguments.
 * onViewCreated builds the TabHostView, applies badge counts from events and from the tab service,
 * and assembles the banner. onStart compares the stored region code with the current one and
 * restarts the app on a mismatch, and region events seen while resumed also restart it.
 */
package com.selralin.seller.business.main

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import com.bytedance.assem.arch.extensions.assemble
import childfragment.ChildFragmentListener
import com.bytedance.assem.arch.viewModel.IVMSubscriber
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsFragment
import com.bytedance.i18n.magellan.infra.seller_assistant.SellerAssistantViewLifeCycleDelegate
import com.bytedance.i18n.magellan.infra.seller_assistant.settings.SellerAssistantABConfig
import com.quadador.i18n.library.eventbus.core.EventBusCore
import com.quadador.i18n.library.eventbus.store.ApplicationScopeViewModelProvider
import com.selralin.seller.business.main.banner.BannerAssem
import com.selralin.seller.business.main.databinding.MainFragmentContainerBinding
import com.selralin.seller.createPopupById
import com.selralin.seller.enqueuePopup
import executor.ExecutorDispatchers
import app.home.HomeTabService as IHomeService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import monitor.PerfMonitor as ILaunchMonitor
import app.registry.ServiceRegistry as ServiceLocator
import analytics.events.PageEventTracker as EventLogger
import app.fragment.restore.FragmentStateRestorer as InstanceStateHandler
import homeres.ConfigHolder
import main.tab.MainTabService as IMainTabService
import app.user.IRegionService
import app.language.AppRestarter as IBizRestartApp
import seller.shop.ShopRegionEvents
import seller.shop.UserChangeShopRegionEvent
import tabevent.TabEvent
import maintab.TabHostView
import viewbinding.ext.fragmentViewBinding as viewBinding

class MainFragment : AbsFragment(), IVMSubscriber, ChildFragmentListener {
    /**
     * Stays null until onViewCreated builds it. Every use is null-safe, so tab selections or
     * results that arrive before the view exists are dropped silently.
     */
    private var tabManager: TabHostView? = null

    /**
     * The binding reads the view returned by onCreateView, so it is usable only from onViewCreated
     * onward.
     */
    private val binding by viewBinding(MainFragmentContainerBinding::bind)

    /**
     * The page name given to the logger is the same tag that getTag() returns.
     */
    private val eventLogger = EventLogger { pageName(NAVIGATION_TAG) }

    /**
     * Captured once when the fragment is constructed. onStart compares it with the current region
     * to find a change made while this fragment was not started.
     */
    private var regionId = ServiceLocator.get(
        IRegionService::class.java,
        "com/selralin/seller/business/user/service/IRegionService"
    ).getCurrentRegion().code

    /**
     * Does nothing before onViewCreated has created the tab host.
     */
    fun selectTab(tab: String) {
        tabManager?.selectTab(tab)
    }

    override fun onChildFragmentChanged(fragment: Fragment) {
        super.onChildFragmentChanged(fragment)
        // Forward to the currently shown tab fragment
        val current = tabManager?.getCurrentFragment()
        // The change is forwarded only when the current tab's fragment implements the listener
        // itself. Otherwise only the superclass handles it.
        if (current is ChildFragmentListener) {
            current.onChildFragmentChanged(fragment)
        }
    }

    /**
     * Expects a "tab" id plus an optional encoded query string under "_INNER_PROPS_". A bundle
     * without "tab" is ignored entirely.
     */
    private fun handleInnerProps(params: Bundle) {
        val id = params.getString("tab")
        if (id != null) {
            // The builder serves only as a query parser here: it has no scheme or path, just the
            // raw encoded query.
            val props = Uri.Builder().encodedQuery(params.getString("_INNER_PROPS_")).build()
            val catchBundle = Bundle()
            // Each parameter becomes a string extra. For example, "a=1&b=x" gives a bundle with
            // a="1" and b="x". A repeated name keeps only its first value, and values come back
            // URL-decoded.
            props.queryParameterNames.forEach {
                catchBundle.putString(it, props.getQueryParameter(it))
            }
            tabManager?.selectTab(id, catchBundle)
        }
    }

    override fun onAttach(context: Context) {
        val monitor = ServiceLocator.get(
            ILaunchMonitor::class.java,
            "com/bytedance/i18n/magellan/infra/legowrapper/service/ILaunchMonitor"
        )
        // Marks 0 and 1 placed around super measure only the framework's own attach work.
        monitor.recordPeriod("mainfrag_attach", 0)
        super.onAttach(context)
        monitor.recordPeriod("mainfrag_attach", 1)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // This runs before super.onCreate, so any change it makes to the saved bundle is in place
        // before the fragment manager restores child fragments from it.
        InstanceStateHandler.redirectFragmentClassNames(savedInstanceState)
        val monitor = ServiceLocator.get(
            ILaunchMonitor::class.java,
            "com/bytedance/i18n/magellan/infra/legowrapper/service/ILaunchMonitor"
        )
        monitor.recordPeriod("mainfrag_create", 0)
        super.onCreate(savedInstanceState)
        // The listener is keyed "params" on the parent's manager and owned by this fragment. Under
        // AndroidX rules, results are delivered only while this fragment is at least STARTED.
        parentFragmentManager.setFragmentResultListener(
            "params",
            this@MainFragment
        ) { _, bundle -> handleInnerProps(bundle) }
        monitor.recordPeriod("mainfrag_create", 1)

        // The delegate is registered here and unregistered in onDestroy under the same config
        // check. The two checks must stay matched.
        if (SellerAssistantABConfig.isEnabled()) {
            val lifeCycleDelegate = SellerAssistantViewLifeCycleDelegate
            lifeCycleDelegate.loadPagesForRegion(
                ServiceLocator.get(
                    IRegionService::class.java,
                    "com/selralin/seller/business/user/service/IRegionService"
                ).getCurrentRegion().code
            )

            // Passing false means only direct children of childFragmentManager are reported, not
            // fragments nested inside them.
            childFragmentManager.registerFragmentLifecycleCallbacks(lifeCycleDelegate, false)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val monitor = ServiceLocator.get(
            ILaunchMonitor::class.java,
            "com/bytedance/i18n/magellan/infra/legowrapper/service/ILaunchMonitor"
        )
        monitor.recordPeriod("mainfrag_create_view", 0)
        // The view is inflated without being attached to the container, because the fragment
        // manager adds it itself.
        return inflater.inflate(R.layout.main_fragment_container, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the same singleton delegate that onCreate registered.
        if (SellerAssistantABConfig.isEnabled()) {
            childFragmentManager.unregisterFragmentLifecycleCallbacks(SellerAssistantViewLifeCycleDelegate)
        }
    }

    override fun onResume() {
        val monitor = ServiceLocator.get(
            ILaunchMonitor::class.java,
            "com/bytedance/i18n/magellan/infra/legowrapper/service/ILaunchMonitor"
        )
        // Records timing around super.onResume only.
        monitor.recordPeriod("mainfrag_resume", 0)
        super.onResume()
        monitor.recordPeriod("mainfrag_resume", 1)
    }

    override fun onStart() {
        val monitor = ServiceLocator.get(
            ILaunchMonitor::class.java,
            "com/bytedance/i18n/magellan/infra/legowrapper/service/ILaunchMonitor"
        )
        monitor.recordPeriod("mainfrag_start", 0)
        super.onStart()
        // The current region is read again on every start, so a switch made while this fragment
        // was stopped is caught here.
        val latestRegionId = ServiceLocator.get(
            IRegionService::class.java,
            "com/selralin/seller/business/user/service/IRegionService"
        ).getCurrentRegion().code
        // The region changed while the fragment was stopped
        if (latestRegionId != regionId) {
            (regionId).let { regionId = latestRegionId }
            // The stored code is updated before the restart, so a later onStart in this instance
            // does not restart again for the same change.
            ServiceLocator.get(
                IBizRestartApp::class.java,
                "com/bytedance/i18n/magellan/infra/language/api/IBizRestartApp"
            ).restartApp(
                application = ServiceLocator.get(
                    IAppContextProvider::class.java,
                    "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
                ).getContext()
            )
        }

        // The region-event observers are registered from a coroutine tied to this fragment's
        // lifecycle, on the main dispatcher that ExecutorDispatchers provides.
        lifecycleScope.launch(ExecutorDispatchers.getMainDispatcher()) {
            // On a user-driven region change, the app restarts and keeps the currently selected
            // tab tag and the event's nextSchema. Events that arrive while not resumed are
            // ignored.
            ApplicationScopeViewModelProvider.getViewModel(EventBusCore::class.java).observeEvent(
                this@MainFragment,
                UserChangeShopRegionEvent::class.java.name,
                Lifecycle.State.STARTED,
                Dispatchers.Main.immediate,
                false
            ) { event: UserChangeShopRegionEvent ->
                if (isResumed) {
                    // restartApp
                    ServiceLocator.get(
                        IBizRestartApp::class.java,
                        "com/bytedance/i18n/magellan/infra/language/api/IBizRestartApp"
                    ).restartApp(
                        application = ServiceLocator.get(
                            IAppContextProvider::class.java,
                            "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
                        ).getContext(),
                        tab = tabManager?.getSelectedTag(),
                        uri = event.nextSchema,
                    )
                }
            }

            // Same restart as above, but keeping only the selected tab; no uri is passed.
            ApplicationScopeViewModelProvider.getViewModel(EventBusCore::class.java).observeEvent(
                this@MainFragment,
                ShopRegionEvents::class.java.name,
                Lifecycle.State.STARTED,
                Dispatchers.Main.immediate,
                false
            ) { event: ShopRegionEvents ->
                if (isResumed) {
                    // restartApp
                    ServiceLocator.get(
                        IBizRestartApp::class.java,
                        "com/bytedance/i18n/magellan/infra/language/api/IBizRestartApp"
                    ).restartApp(
                        application = ServiceLocator.get(
                            IAppContextProvider::class.java,
                            "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
                        ).getContext(),
                        tab = tabManager?.getSelectedTag()
                    )
                }
            }
        }
        monitor.recordPeriod("mainfrag_start", 1)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val monitor = ServiceLocator.get(
            ILaunchMonitor::class.java,
            "com/bytedance/i18n/magellan/infra/legowrapper/service/ILaunchMonitor"
        );
        monitor.recordPeriod("mainfrag_view_created",0);
        super.onViewCreated(view, savedInstanceState)

        // The tab host uses childFragmentManager and the fragment's own lifecycle. It places the
        // tab bar in footerFrame and the pages in viewPager.
        tabManager = TabHostView(
            context = requireActivity(),
            fragmentManager = childFragmentManager,
            lifecycle = lifecycle,
            tabLayoutHost = binding.footerFrame,
            viewPager = binding.viewPager,
            eventLogger = eventLogger
        )
        // Each TabEvent updates the badge number and dot type for the tab named by its tag.
        // Delivery is bound to this fragment at STARTED.
        ApplicationScopeViewModelProvider.getViewModel(EventBusCore::class.java).observeEvent(
            this,
            TabEvent::class.java.name,
            Lifecycle.State.STARTED,
            Dispatchers.Main.immediate,
            false
        ) { event: TabEvent ->
            tabManager?.setTalteZoNumber(event.getTag(), event.getNumber(), event.getDotType())
        }

        // Initial badges come from the tab service. Any Throwable from the lookup or from applying
        // badges is swallowed, so view creation continues without them.
        try {
            val map = ServiceLocator.get(
                IMainTabService::class.java,
                "com/selralin/seller/business/main/service/IMainTabService"
            ).getTabBadges()
            // A null map means no badges are set. The loop walks a copy made by toMap rather than
            // the service's map itself.
            map?.toMap()?.entries?.forEach { (t, u) ->
                tabManager?.setTalteZoNumber(
                    tabConfig = t,
                    number = u.number,
                    dotType = u.dotType
                )
            }
        } catch (ignore: Throwable) {
        }

        // The guide popup is queued only when the home service reports it is enabled, and it is
        // queued again on each view creation.
        if(ServiceLocator.get(IHomeService::class.java, "com/selralin/seller/business/home/IHomeService").isEnabled){
            createPopupById("WorkBenchGuidePopup").enqueuePopup()
        }

        // Mounts BannerAssem as UI content inside the header_frame container from ConfigHolder.
        assemble {
            uiContentAssem(this@MainFragment) {
                assemClass(BannerAssem::class)
                containerId(ConfigHolder.header_frame)
            }
        }
        monitor.recordPeriod("mainfrag_view_created",1);
    }

    companion object {
        /**
         * Exposes the tag that also names this page in the event logger.
         */
        fun getTag(): String = NAVIGATION_TAG
        private val NAVIGATION_TAG = "navigation_bottom"
    }
}
