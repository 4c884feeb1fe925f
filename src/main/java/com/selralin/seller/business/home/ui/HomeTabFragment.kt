/*
 * Hosts the seller home tab and reloads its data through HomeViewModel.requestHomeData() from many
 * triggers: creation, resume, tab reselect, a double-tap flow, events, pull-to-refresh and account
 * status changes. After the view exists, the fragment fills its toolbar, list and overlay
 * containers with assems and attaches a pull-to-refresh layout. Whether a pull may start depends
 * on whether the H5 overlay is visible and scrolled to its top. Outreach popups are shown once
 * OutreachViewModel reports success, and a compliance logout check runs on each view creation.
 */
package com.selralin.seller.business.home.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.bytedance.assem.arch.viewModel.assemViewModel
import com.bytedance.assem.arch.extensions.assemble
import app.assistant.AssistantPopupStore
import app.assistant.PopupType as AssistantShowState
import client.PopupButton
import client.PopupMessage
import tasks.AsyncTaskRunner as CollectionUtils
import com.bytedance.android.btm.api.BtmSDK
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.viewModel.IVMSubscriber
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsFragment
import com.bytedance.i18n.android.magellan.basecomponent.ui.OverdrawOptimized
import com.bytedance.i18n.android.magellan.mux.refresh.MuxPtrFrameLayout
import com.bytedance.i18n.android.magellan.mux.refresh.PtrHandler
import com.bytedance.i18n.android.magellan.mux.tools.applyMargins
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import app.language.LanguageManager as ILanguageManage
import com.bytedance.i18n.magellan.infra.seller_assistant.settings.SellerAssistantABConfig
import com.bytedance.lynx.hybrid.webkit.WebKitView
import com.quadador.i18n.library.eventbus.subscribeEvent
import com.quadador.i18n.library.popupmanager.addLayer
import com.selralin.seller.addPopupIfAbsent
import com.selralin.seller.business.account.service.IAccountService
import com.selralin.seller.business.account.service.IComplianceService
import app.home.FirstFrameTracer
import app.home.HomeMarker
import app.home.HomeState
import app.home.HomeStatus
import com.selralin.seller.business.home.HomeViewModel
import app.home.HomeTabService as IHomeService
import app.home.OutreachState
import app.home.OutreachStatus
import com.selralin.seller.business.home.OutreachViewModel
import com.selralin.seller.business.home.impl.R
import com.selralin.seller.business.home.impl.databinding.HomeFragmentMainBinding
import com.selralin.seller.business.home.settings.HomeTabInflateOptimizeSettings
import com.selralin.seller.business.home.settings.UKWorkBenchAB
import com.selralin.seller.business.home.settings.UltimateInflaterABSettings
import com.selralin.seller.business.hybrid_tab.utils.AuthSparkFragment
import main.tab.MainTabService as IMainTabService
import com.selralin.seller.business.outreach.impl.ui.popup.OutreachDialogPopup
import com.selralin.seller.business.outreach.impl.ui.popup.OutreachSheetPopup
import com.selralin.seller.PopupCondition
import dispatchers.AppDispatchers
import app.tracking.PageDurationTimer
import homeevent.HomeFragmentEvent
import view.preload.PerformanceTracker as UltimateInflaterInflater
import app.albedor.PageTrackable
import kotlinx.coroutines.launch
import app.ui.lifecycle.LifecycleBinder
import app.ui.loading.LoadingRefreshHeader
import client.OutreachPopupType as PopupType
import iq1.HomeRefreshEvent as RefreshEvent
import app.registry.ServiceRegistry
import tab.HomeTabFragmentPlaceholder
import app.popup4.TipPopupManager
import tracker.trackModule as setOnClickAction
import viewbinding.ext.fragmentViewBinding as viewBinding

/**
 * The PopupCondition members below give the fixed id "home_page" for this page, and they always
 * allow popups and never block them.
 */
internal class HomeTabFragment :
    AbsFragment(),
    IVMSubscriber,
    HomeMarker,
    HomeTabFragmentPlaceholder,
    PageTrackable,
    PopupCondition {

    override fun getPopupId(): String = "home_page"

    override fun showPopup() = true

    override fun isPopupBlocked() = false

    /**
     * The passed fragment is ignored, and reselecting the tab only reloads home data.
     */
    override fun onTabReselected(fragment: Fragment) {
        viewModel.requestHomeData()
    }

    private val viewModel by assemViewModel(HomeViewModel::class)
    private val outreachViewModel by assemViewModel(OutreachViewModel::class)
    /**
     * Binds to the view returned by onCreateView, so setupRefreshLayout, the pull handler and the
     * status subscription can only use it while that view exists.
     */
    private val binding by viewBinding(HomeFragmentMainBinding::bind)

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, ahead of any other work in this fragment.
        FirstFrameTracer.reset()
        super.onCreate(savedInstanceState)
        // The page start is keyed by the view model's hash code rather than the fragment's.
        PageDurationTimer.recordPageStart(this.viewModel.hashCode())
        // The first load starts before any view exists, and onResume requests again, so a fresh
        // fragment asks for home data twice.
        viewModel.requestHomeData()
        // Runs in the fragment's lifecycleScope on the task dispatcher, so the preload is
        // cancelled if the fragment is destroyed first.
        lifecycleScope.launch(AppDispatchers.taskDispatcher()) {
            HomePreloader.preload()
        }
        // Collects double-taps on the home tab's service key; flowWithLifecycle gathers them only
        // while the fragment is at least STARTED, and every tap triggers a reload.
        lifecycleScope.launch(AppDispatchers.taskDispatcher()) {
            ServiceRegistry.get(
                IMainTabService::class.java,
                "com/selralin/seller/business/main/service/IMainTabService"
            )
                .getDoubleClickFlow(
                    ServiceRegistry.get(
                        IHomeService::class.java,
                        "com/selralin/seller/business/home/IHomeService"
                    ).serviceKey
                )
                .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .collect {
                    viewModel.requestHomeData()
                }
        }
        // The source token comes from the arguments and is null when there are no arguments or no
        // such key.
        BtmSDK.registerBtmPageOnCreate(this, "a8116.b02080", arguments?.getString("source_btm_token"))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Kotlin's `and` evaluates both settings every time; the custom inflater is used only when
        // both are enabled, otherwise the standard inflater is used.
        return if (UltimateInflaterABSettings.isEnabled() and
            HomeTabInflateOptimizeSettings.isEnabled()
        ) {
            UltimateInflaterInflater.inflate(requireContext(), R.layout.home_fragment_main, container)
        } else {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            inflater.inflate(R.layout.home_fragment_main, container, false)
        }
    }

    @SuppressLint("RestrictedApi")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When the flag is set, the root view draws no background of its own.
        if (OverdrawOptimized.isOverdrawOptimized) {
            view.background = null
        }
        view.setOnClickAction { it.put("page_name", "home_page") }

        // Runs in this order: refresh layout, assem slots, then subscriptions. The status
        // subscription calls refreshComplete on the layout configured here.
        setupRefreshLayout()
        assemble { assembleSlots(this) }
        initSubscribe()
        // The popup layer is bound to both the activity and this fragment through LifecycleBinder.
        val popupLayer = HomeLayer(LifecycleBinder(activity, this))
        addLayer(popupLayer)
        // The tip popup needs the assistant A/B config enabled and a stored state other than Hide;
        // it is skipped when the activity is null, finishing or destroyed.
        if (SellerAssistantABConfig.isEnabled() && AssistantPopupStore.showState() != AssistantShowState.Hide) {
            activity?.takeIf { !it.isFinishing && !it.isDestroyed }?.let { TipPopupManager.show(it) }
        }
        // Runs on every view creation, so the compliance check repeats when the view is recreated.
        forceLogoutIfNeeded()
    }

    override fun onResume() {
        super.onResume()
        viewModel.requestHomeData()
        // Fetching the popup list on each resume feeds the OutreachStatus subscription, which
        // shows the returned messages.
        outreachViewModel.getSellerPopupList()
    }

    private fun setupRefreshLayout() {
        // Keep the refresh layout below the status bar
        binding.refreshLayout.applyMargins(
            top = requireActivity().let { context ->
                val identifier = context.resources.getIdentifier("status_bar_height", "dimen", "android")
                // A zero identifier means the platform dimen was not found, so the top margin
                // falls back to 0.
                if (identifier > 0) context.resources.getDimensionPixelSize(identifier) else 0
            }
        )
        val refreshHeader = LoadingRefreshHeader(requireContext())
        binding.refreshLayout.slopRatio = 0.5f
        binding.refreshLayout.resistance = 4.1f
        binding.refreshLayout.setHeaderView(refreshHeader)
        binding.refreshLayout.ptrHandler = object : PtrHandler {
            // Here canScrollVertically(-1) being false means the content is at its top. With the
            // overlay hidden, the list decides. With it visible, a WebKitView decides if present,
            // else the child fragment's view; if no AuthSparkFragment is found under overlayTag,
            // the refresh is allowed.
            override fun checkCanDoRefresh(frame: MuxPtrFrameLayout?, content: View?, header: View?): Boolean {
                val overlay = view?.findViewById<FrameLayout>(R.id.overlay)
                if (overlay != null && overlay.isVisible) {
                    // While the H5 overlay is shown, only refresh when it is scrolled to the top
                    val fragment = childFragmentManager.findFragmentByTag(overlayTag) as? AuthSparkFragment
                    // Takes the kit view from the fragment's g0() result, and it counts only if it
                    // is a WebKitView.
                    val webView =
                        fragment?.g0()?.kitView?.getView() as? WebKitView
                    if (webView != null) {
                        return !webView.canScrollVertically(-1)
                    }
                    val fragmentView = fragment?.view
                    return !(fragmentView != null && fragmentView.canScrollVertically(-1))
                }
                return !binding.list.canScrollVertically(-1)
            }

            // Home data always reloads. The overlay's kit view is reloaded only while the overlay
            // is visible, and runCatching swallows any exception from that reload.
            override fun onRefreshBegin(frame: MuxPtrFrameLayout?) {
                viewModel.requestHomeData()
                val overlay = view?.findViewById<FrameLayout>(R.id.overlay)
                if (overlay != null && overlay.isVisible) {
                    val fragment = childFragmentManager.findFragmentByTag(overlayTag) as? AuthSparkFragment
                    val sparkView = fragment?.g0()
                    runCatching { sparkView?.kitView?.reload() }
                }
            }
        }
        // The header is both the header view and a UI handler of the layout.
        binding.refreshLayout.addPtrUIHandler(refreshHeader)
        binding.refreshLayout.setDurationToClose(200)
        binding.refreshLayout.setDurationToCloseHeader(200)
        binding.refreshLayout.disableWhenHorizontalMove(true)
        binding.refreshLayout.setKeepHeaderWhenRefresh(true)
        binding.refreshLayout.setRatioOfHeaderHeightToRefresh(.7f)
    }

    private fun initSubscribe() {
        // Both event subscriptions deliver only while the fragment is at least STARTED.
        // HomeFragmentEvent reloads only when it carries a non-null payload.
        subscribeEvent<HomeFragmentEvent>(state = Lifecycle.State.STARTED) {
            if (it.payload != null) {
                viewModel.requestHomeData()
            }
        }
        subscribeEvent<RefreshEvent>(state = Lifecycle.State.STARTED) {
            viewModel.requestHomeData()
        }

        // Both SUCCESS and FAIL end the refresh animation, so a failed load does not leave the
        // header spinning. The language manager is optional: getOrNull skips applyContext when it
        // is not registered or the activity is gone.
        viewModel.selectSubscribe(HomeState::status) {
            when (it) {
                HomeStatus.SUCCESS, HomeStatus.FAIL -> {
                    binding.refreshLayout.refreshComplete()
                    activity?.let { activity ->
                        ServiceRegistry.getOrNull(
                            ILanguageManage::class.java,
                            "com/bytedance/i18n/magellan/infra/language/api/ILanguageManage"
                        )?.applyContext(activity)
                    }
                }

                else -> Unit
            }
        }

        outreachViewModel.selectSubscribe(OutreachState::status) {
            when (it) {
                OutreachStatus.SUCCESS -> {
                    // ifNotEmpty means an empty list shows nothing; otherwise each message is
                    // passed to showPopup in list order.
                    val messages = outreachViewModel.currentState.dataWrapper.data
                    CollectionUtils.ifNotEmpty(messages) { list ->
                        for (message in list) {
                            showPopup(message)
                        }
                    }
                }

                // The when covers every other status with no action, so only SUCCESS shows popups.
                OutreachStatus.LOADING, OutreachStatus.FAIL, OutreachStatus.WAIT -> Unit
            }
        }
        // Re-requests home data on every emission of the account flow, so a switch to another
        // account reloads the page. The collection is tied to the view lifecycle scope and ends
        // when the view is destroyed, not when it stops.
        viewLifecycleOwner.lifecycleScope.launch(AppDispatchers.taskDispatcher()) {
            ServiceRegistry.get(
                IAccountService::class.java,
                "com/selralin/seller/business/account/service/IAccountService"
            )
                .getAuthStatusFlow()
                .collect {
                    viewModel.requestHomeData()
                }
        }
    }

    /**
     * The app context is read on the calling thread, then the check runs on the task dispatcher.
     * If the fragment has no activity when the coroutine starts, nothing happens. A failed logout
     * leaves the logout unmarked. When no logout is required, the compliance toast is shown
     * instead.
     */
    private fun forceLogoutIfNeeded() {
        // forced logout
        val context = ServiceRegistry.get(
            IAppContextProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
        ).getContext()
        lifecycleScope.launch(AppDispatchers.taskDispatcher()) {
            val activity = activity ?: return@launch
            if (ServiceRegistry.get(
                    IComplianceService::class.java,
                    "com/selralin/seller/business/account/service/IComplianceService"
                ).shouldShowComplianceLogout(context)
            ) {
                val success = ServiceRegistry.get(
                    IAccountService::class.java,
                    "com/selralin/seller/business/account/service/IAccountService"
                ).logout(activity, needLoading = false).isSuccess
                if (success) {
                    ServiceRegistry.get(
                        IComplianceService::class.java,
                        "com/selralin/seller/business/account/service/IComplianceService"
                    ).markLogoutCompleted(context)
                }
            } else {
                ServiceRegistry.get(
                    IComplianceService::class.java,
                    "com/selralin/seller/business/account/service/IComplianceService"
                ).showComplianceToast()
            }
        }
    }

    /**
     * The workbench A/B flag picks either the revamped toolbar plus a line assem in
     * page_container, or the plain toolbar. The section list and the H5 assem are always added,
     * and R.id.overlay is the same container the pull handler checks for visibility.
     */
    private fun assembleSlots(c: Assembler) {
        if (UKWorkBenchAB.isWorkbenchEnabled()) {
            c.uiSlotAssem(this) {
                assemClass(ToolBarRevampAssem::class)
                slotId(R.id.toolbar_container)
            }
            c.uiContentAssem(this) {
                assemClass(ToolBarLineAssem::class)
                containerId(R.id.page_container)
            }
        } else {
            c.uiSlotAssem(this) {
                assemClass(ToolBarAssem::class)
                slotId(R.id.toolbar_container)
            }
        }
        c.uiContentAssem(this) {
            assemClass(SectionListAssem::class)
            containerId(R.id.list)
        }
        c.uiContentAssem(this) {
            assemClass(H5Assem::class)
            containerId(R.id.overlay)
        }
    }

    private fun showPopup(message: PopupMessage?) {
        // Each popup reports back to the outreach view model with the message and the button
        // pressed, which may be null.
        val reportCallback: (PopupMessage, PopupButton?) -> Unit = { message, button ->
            outreachViewModel.reportPopupCompleted(message, button)
        }
        if (message == null) return
        // Policy, big-sales and core-feature scenes use the sheet popup, and the functional dialog
        // scene uses the dialog popup. Any other templateScene value is ignored.
        when (message.templateScene) {
            PopupType.TYPE_POLICY.value,
            PopupType.TYPE_BIGSALES.value,
            PopupType.TYPE_COREFEATURE.value -> {
                OutreachSheetPopup().show(message)
                    .withReportCallback(reportCallback)
                    .addPopupIfAbsent()
            }

            PopupType.TYPE_FUNCTIONAL_DIALOG.value -> {
                OutreachDialogPopup()
                    .withMessage(message)
                    .withReportCallback(reportCallback)
                    .addPopupIfAbsent()
            }
        }
    }

    companion object {
        /**
         * Both pull handler methods look up the overlay's AuthSparkFragment in
         * childFragmentManager by this tag, so a child added under another tag is never found.
         */
        private val overlayTag = "home_overlay_h5"
    }
}
