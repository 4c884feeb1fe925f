package com.selralin.seller.business.ordertask

import activityconfig.ActivityConfig
import app.activity.ActivityTracker
import android.os.Bundle
import android.view.View
import androidx.annotation.CallSuper
import androidx.fragment.app.Fragment
import com.bytedance.assem.arch.viewModel.IVMSubscriber
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsActivity
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar
import com.bytedance.i18n.android.magellan.mux.refresh.MuxPtrDefaultHandler
import com.bytedance.i18n.android.magellan.mux.refresh.MuxPtrFrameLayout
import com.bytedance.i18n.android.magellan.mux.tools.DebounceOnClickListener
import com.bytedance.i18n.magellan.business.missions.impl.databinding.MelviRelSellOnTtEntranceActivityBinding
import com.bytedance.i18n.magellan.infra.stability.jato.JatoScrollViewListener
import com.bytedance.router.SmartRouter
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.alvabex.lib.track.TrackParams
import com.quadador.i18n.library.popupmanager.core.layer.AbsLayer
import com.quadador.i18n.library.popupmanager.enqueueLayer
import com.selralin.seller.business.ordertask.vm.SellOnTtEntranceViewModel
import dynamiclist.DynamicListDefaults
import dynamiclist.DynamicListWrapper
import app.section.WrapperFactory as IDynamicListService
import eventtracking.EventTracker
import fragmentobserver.FragmentVisibilityObserver
import impression.ImpressionList
import navbar.NavIconItem
import navbar.PageTrackHost
import page.PageSupport
import pageconfig.ConfigOption
import pageconfig.ConfigScope
import pageconfig.FlagOption
import popup.PopupHost
import refreshheader.RefreshHeaderView
import seller.data.GetAppSubPageData
import sellonttstate.SellOnTtEntranceState
import selltype.SellType
import app.registry.ServiceRegistry as ServiceLocator
import stateview.StateViewHelper
import tooltip.TooltipBundle
import uires.NavIcons
import uires.SellOnTtStrings
import uires.StateType

class SellOnTikTokEntranceActivity : AbsActivity(), IVMSubscriber, TooltipBundle, PageSupport, FragmentVisibilityObserver {

    private lateinit var binding: MelviRelSellOnTtEntranceActivityBinding

    private val viewModel by mvi<SellOnTtEntranceViewModel>()

    private lateinit var dynamicListWrapper: DynamicListWrapper

    private lateinit var impressionList: ImpressionList

    private var sellType: SellType = SellType.Live

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityTracker.onCreate(this, savedInstanceState)
        super.onCreate(savedInstanceState)
        binding = MelviRelSellOnTtEntranceActivityBinding.c(layoutInflater)
        setContentView(binding.root)
        // Missing or unknown "sell_type" values, including null, fall back to Live, the same as
        // "3".
        sellType = when (intent.getStringExtra("sell_type")) {
            "1" -> SellType.Affiliate
            "2" -> SellType.Video
            "3" -> SellType.Live
            else -> SellType.Live
        }
        // sellType must be parsed before initViews, because the nav bar title is chosen from it
        // there.
        initViews()
        observeViewModel()
    }

    override fun onDestroy() {
        ActivityTracker.onDestroy(this)
        super.onDestroy()
    }

    override fun onPause() {
        ActivityTracker.onPause(this)
        super.onPause()
    }

    override fun onResume() {
        ActivityTracker.onResume(this)
        super.onResume()
        // The page reloads on every resume, not only on first creation, so returning from the CTA
        // route shows fresh data.
        viewModel.loadPage(sellType)
    }

    override fun onStart() {
        ActivityTracker.onStart(this)
        super.onStart()
    }

    override fun onStop() {
        ActivityTracker.onStop(this)
        // super.onStop() is never called here directly; drawDecorViewOnStop calls it first through
        // callSuperOnStop, then forces a pre-draw pass.
        drawDecorViewOnStop(this)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        // Saved state is deliberately not restored.
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Everything the superclass wrote is discarded, so a recreated activity starts from the
        // intent alone; onRestoreInstanceState likewise skips super.
        outState.clear()
    }

    private fun initPullRefresh() = with(binding) {
        val refreshHead = RefreshHeaderView(this@SellOnTikTokEntranceActivity)
        ptrFrameLayout.setSlopRatio(0.5f)
        ptrFrameLayout.setResistance(4.1f)
        ptrFrameLayout.setHeaderView(refreshHead)
        ptrFrameLayout.setPtrHandler(
            object : MuxPtrDefaultHandler() {

                override fun checkCanDoRefresh(frame: MuxPtrFrameLayout?, content: View?, header: View?): Boolean {
                    // Pull to refresh is allowed only when the list is scrolled to the top; -1
                    // checks upward scroll.
                    return !powerList.canScrollVertically(-1)
                }

                override fun onRefreshBegin(frame: MuxPtrFrameLayout?) {
                    // The header stays visible until the view model calls back, because
                    // setKeepHeaderWhenRefresh is true below.
                    viewModel.refreshPage(sellType) { ptrFrameLayout.refreshComplete() }
                }
            }
        )
        // The header view is added as a UI handler as well, so it can follow the pull and refresh
        // progress.
        ptrFrameLayout.addPtrUIHandler(refreshHead)
        ptrFrameLayout.setDurationToClose(200)
        ptrFrameLayout.setDurationToCloseHeader(200)
        ptrFrameLayout.disableWhenHorizontalMove(true)
        ptrFrameLayout.setKeepHeaderWhenRefresh(true)
        // A refresh fires once the pull reaches 70% of the header height.
        ptrFrameLayout.setRatioOfHeaderHeightToRefresh(0.7f)
    }

    private fun observeViewModel() {
        viewModel.selectSubscribe(
            SellOnTtEntranceState::taskData,
            this,
            onError = { showErrorState(it) },
            onEmpty = { showEmptyState() },
            onSuccess = { bindPageData(it) }
        )
    }

    private fun showErrorState(throwable: Throwable) = with(binding) {
        // Retry repeats the same load that onResume does; the throwable itself is not shown.
        StateViewHelper.showError(stateView) { retryLoad(it) }
    }

    private fun retryLoad(it: View?) {
        viewModel.loadPage(sellType)
    }

    private fun showEmptyState() {
        binding.stateView.showState(StateType.EMPTY)
    }

    private fun bindPageData(data: GetAppSubPageData) = with(binding) {
        stateView.showContent()
        dynamicListWrapper.submit(data.items())
        // When the response has no button, the CTA keeps its earlier text, state and listener.
        data.button()?.let { button ->
            ctaButton.setText(button.text())
            // A null disabled flag counts as enabled.
            ctaButton.setEnabled(!(button.disabled() ?: false))
            ctaButton.setOnClickListener(
                object : DebounceOnClickListener(300L) {
                    override fun onDebouncedClick(v: View?) {
                        if (v == null) return
                        SmartRouter.buildRoute(this@SellOnTikTokEntranceActivity, button.link()).open()
                        EventTracker.reportClick(ctaButton, "cta")
                    }
                }
            )
        }
    }

    private fun initViews() = with(binding) {
        // The else branch mirrors the Live title so any SellType value beyond the three listed
        // still gets a title.
        val pageTag = when (sellType) {
            SellType.Affiliate -> resources.getString(SellOnTtStrings.affiliateTitle)
            SellType.Video -> resources.getString(SellOnTtStrings.videoTitle)
            SellType.Live -> resources.getString(SellOnTtStrings.liveTitle)
            else -> resources.getString(SellOnTtStrings.liveTitle)
        }
        navBar.setNavActions(
            MuxNavBar.NavActions()
                .start(
                    NavIconItem()
                        .icon(NavIcons.back)
                        .enabled(true)
                        .onClick { finish() }
                )
                .center(
                    PageTrackHost()
                        .text(pageTag)
                )
        )
        // The list wrapper and the impression list are created separately from the same service,
        // both bound to powerList with default config.
        dynamicListWrapper = ServiceLocator.get(
            IDynamicListService::class.java,
            "com/selralin/seller/business/dynamiclist/IDynamicListService"
        ).createListWrapper(powerList, DynamicListDefaults.config())
        impressionList = ServiceLocator.get(
            IDynamicListService::class.java,
            "com/selralin/seller/business/dynamiclist/IDynamicListService"
        ).createImpressionList(powerList, DynamicListDefaults.config())
        // Impression tracking starts before any data is submitted, so the first items bound are
        // counted.
        impressionList.start()
        powerList.addOnScrollListener(JatoScrollViewListener())
        initPullRefresh()

        // The activity is passed as both owner and host of the tooltip popup, which is queued as a
        // named layer in the global group.
        val tooltip = PopupHost(this@SellOnTikTokEntranceActivity, this@SellOnTikTokEntranceActivity)
        enqueueLayer(
            object : AbsLayer(tooltip) {
                override fun layerName(): String {
                    return "SellOnTiktokLayer"
                }

                override fun layerGroup(): String {
                    return "GlobalLayer"
                }
            }
        )
    }

    override fun onFragmentVisible(fragment: Fragment) {
        super.onFragmentVisible(fragment)
        // A fragment becoming visible also triggers a full reload for the current sell type.
        viewModel.loadPage(sellType)
    }

    /**
     * Unlike the title and the sell type parsing, the else branch here yields the video page name,
     * not the live one.
     */
    override fun pageName(): String {
        return when (sellType) {
            SellType.Affiliate -> "sell_on_tt_subpage_affiliate"
            SellType.Video -> "sell_on_tt_subpage_video"
            SellType.Live -> "sell_on_tt_subpage_live"
            else -> "sell_on_tt_subpage_video"
        }
    }

    override fun pageConfig(): ConfigScope<ActivityConfig>.() -> Unit {
        return { configureModule(this) }
    }

    @CallSuper
    override fun fillTrackParams(params: TrackParams) {
        super.fillTrackParams(params)
    }

    private fun configureModule(scope: ConfigScope<ActivityConfig>) {
        scope.option(::createConfig)
    }

    private fun createConfig(): ConfigOption = FlagOption(true)

    /**
     * Exposes super.onStop() to the companion helper, which cannot call the superclass method
     * itself.
     */
    fun callSuperOnStop() {
        super.onStop()
    }

    companion object {

        @JvmStatic
        fun drawDecorViewOnStop(activity: SellOnTikTokEntranceActivity) {
            activity.callSuperOnStop()
            // The forced pre-draw only runs when EnterTransitionCrashOptimizer has a context; any
            // throwable from the dispatch is swallowed so onStop always completes.
            if (EnterTransitionCrashOptimizer.getContext() != null) {
                try {
                    activity.window.decorView.viewTreeObserver.dispatchOnPreDraw()
                } catch (t: Throwable) {
                    /* ignore */
                }
            }
        }
    }
}
