/*
 * Shows a list of sections and a bottom button for one sell type, which is read from the
 * "sell_type" intent extra. onCreate sets the type, then initViews builds the nav bar, the list
 * and impression wrappers, pull-to-refresh and a popup layer, and observeViewModel subscribes to
 * the view model's taskData. Each fetch (on resume, on pull, on retry, on fragment visibility)
 * ends in bindPageData on success or in the retry state on error. Every lifecycle callback reports
 * to ActivityTracker before the platform handling runs, and saved state is emptied so a recreated
 * activity starts fresh.
 */
package com.selralin.seller.business.ordertask

import app.activity.ActivityTracker
import android.os.Bundle
import android.view.View
import androidx.annotation.CallSuper
import androidx.fragment.app.Fragment
import com.bytedance.assem.arch.viewModel.IVMSubscriber
import com.bytedance.assem.arch.viewModel.assemViewModel
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsActivity
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar
import com.bytedance.i18n.android.magellan.mux.refresh.MuxPtrFrameLayout
import com.bytedance.i18n.android.magellan.mux.refresh.PtrHandler
import com.bytedance.i18n.android.magellan.mux.tools.DebounceOnClickListener
import com.bytedance.i18n.magellan.business.missions.impl.databinding.MelviRelSellOnTtEntranceActivityBinding
import com.bytedance.i18n.magellan.infra.stability.jato.JatoScrollViewListener
import com.bytedance.router.SmartRouter
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.alvabex.lib.track.TrackParams
import com.quadador.i18n.library.popupmanager.core.layer.AbsLayer
import com.quadador.i18n.library.popupmanager.addLayer as enqueueLayer
import com.selralin.seller.business.ordertask.vm.SellOnTtEntranceViewModel
import app.section.DynamicListWrapper
import app.section.WrapperFactory as IDynamicListService
import analytics.events.trackViewClick
import impression.ImpressionLifecycle as ImpressionList
import app.ui.item.ActionBuilder
import app.ui.item.ListItemBuilder
import app.albedor.PageTrackable as PageSupport
import app.ui.lifecycle.LifecycleBinder
import app.ui.loading.LoadingRefreshHeader as RefreshHeaderView
import seller.data.GetAppSubPageData
import app.state.SellOnTtEntranceState
import orbu.state.PromotionChannelType as SellType
import app.registry.ServiceRegistry
import resids.IconIds
import stateview.bindRetry
import uires.SellOnTtStrings

class SellOnTikTokEntranceActivity : AbsActivity(), IVMSubscriber, PageSupport {

    private lateinit var binding: MelviRelSellOnTtEntranceActivityBinding

    /**
     * Every fetch goes through this view model, and its results reach the activity only through
     * the subscription made in observeViewModel.
     */
    private val viewModel by assemViewModel<SellOnTtEntranceViewModel>()

    private lateinit var dynamicListWrapper: DynamicListWrapper

    private lateinit var impressionList: ImpressionList

    /**
     * Stays Live until onCreate overwrites it, and initViews, getPopupId and every fetch read it
     * after that.
     */
    private var sellType: SellType = SellType.Live

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityTracker.onCreate(this, savedInstanceState)
        super.onCreate(savedInstanceState)
        binding = MelviRelSellOnTtEntranceActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // "1" maps to Affiliate and "2" to Video; "3", any other value or a missing extra maps to
        // Live. For example, "2" gives the videoTitle title and the popup id
        // sell_on_tt_subpage_video.
        sellType = when (intent.getStringExtra("sell_type")) {
            "1" -> SellType.Affiliate
            "2" -> SellType.Video
            "3" -> SellType.Live
            else -> SellType.Live
        }
        // initViews runs before observeViewModel so that dynamicListWrapper is assigned before
        // bindPageData can call setSections on it.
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
        // Refetches on every resume, including the first one after onCreate, without a completion
        // callback.
        viewModel.fetchSellOnTtTaskInfo(sellType)
    }

    override fun onStart() {
        ActivityTracker.onStart(this)
        super.onStart()
    }

    override fun onStop() {
        ActivityTracker.onStop(this)
        // super.onStop is not called here directly; drawDecorViewOnStop reaches it through
        // callSuperOnStop before it dispatches a pre-draw.
        drawDecorViewOnStop(this)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        // Saved state is deliberately not restored.
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Drops whatever the superclass wrote into the bundle.
        outState.clear()
    }

    private fun initPullRefresh() = with(binding) {
        val refreshHead = RefreshHeaderView(this@SellOnTikTokEntranceActivity)
        refreshLayout.setSlopRatio(0.5f)
        refreshLayout.setResistance(4.1f)
        refreshLayout.setHeaderView(refreshHead)
        refreshLayout.setPtrHandler(
            object : PtrHandler {

                override fun checkCanDoRefresh(frame: MuxPtrFrameLayout?, content: View?, header: View?): Boolean {
                    // A pull starts a refresh only when the list cannot scroll up any further,
                    // which means it is at its top.
                    return !list.canScrollVertically(-1)
                }

                override fun onRefreshBegin(frame: MuxPtrFrameLayout?) {
                    // The callback closes the header once this fetch completes, and
                    // setKeepHeaderWhenRefresh keeps the header shown until then.
                    viewModel.fetchSellOnTtTaskInfo(sellType) { refreshLayout.refreshComplete() }
                }
            }
        )
        refreshLayout.addPtrUIHandler(refreshHead)
        refreshLayout.setDurationToClose(200)
        refreshLayout.setDurationToCloseHeader(200)
        refreshLayout.disableWhenHorizontalMove(true)
        refreshLayout.setKeepHeaderWhenRefresh(true)
        refreshLayout.setRatioOfHeaderHeightToRefresh(0.7f)
    }

    private fun observeViewModel() {
        viewModel.asyncSubscribe(
            SellOnTtEntranceState::taskData,
            this,
            onError = { showErrorState(it) },
            onSuccess = { bindPageData(it) }
        )
    }

    private fun showErrorState(throwable: Throwable) = with(binding) {
        // The retry action calls retryLoad, which refetches for the current sellType, and the
        // result comes back through the same subscription.
        stateView.bindRetry { retryLoad(null) }
    }

    private fun retryLoad(it: View?) {
        viewModel.fetchSellOnTtTaskInfo(sellType)
    }

    private fun bindPageData(data: GetAppSubPageData) = with(binding) {
        stateView.showContent()
        dynamicListWrapper.setSections(data.sections)
        // The button is updated only when the data has one; otherwise it keeps its earlier text,
        // enabled state and listener.
        data.button?.let { button ->
            binding.button.setText(button.text)
            // A null disable counts as false, so the button is disabled only when disable is true.
            binding.button.setEnabled(!(button.disable ?: false))
            binding.button.setOnClickListener(
                object : DebounceOnClickListener(300L) {
                    override fun onDebouncedClick(v: View?) {
                        if (v == null) return
                        // Opens the link of the button captured at bind time, then tracks the
                        // click as "cta".
                        SmartRouter.buildRoute(this@SellOnTikTokEntranceActivity, button.link).open()
                        trackViewClick(binding.button, "cta")
                    }
                }
            )
        }
    }

    private fun initViews() = with(binding) {
        // The title follows sellType, and any SellType other than the three listed gets the live
        // title.
        val pageTag = when (sellType) {
            SellType.Affiliate -> resources.getString(SellOnTtStrings.affiliateTitle)
            SellType.Video -> resources.getString(SellOnTtStrings.videoTitle)
            SellType.Live -> resources.getString(SellOnTtStrings.liveTitle)
            else -> resources.getString(SellOnTtStrings.liveTitle)
        }
        navBar.setNavActions(
            MuxNavBar.NavActions()
                .addStartActions(
                    ActionBuilder()
                        .setIconRes(IconIds.ic_bold_back)
                        .setEnabled(true)
                        .setOnClickListener { finish() }
                )
                .withCenter(
                    ListItemBuilder()
                        .withTitle(pageTag)
                )
        )
        // The list wrapper and the impression list are created separately from the same service,
        // both bound to list under the page's name.
        dynamicListWrapper = ServiceRegistry.first(
            IDynamicListService::class.java,
            "com/selralin/seller/business/dynamiclist/IDynamicListService"
        ).createWrapper(list, getPopupId())
        // Both wrappers use getPopupId, so they depend on sellType having been set in onCreate.
        impressionList = ServiceRegistry.first(
            IDynamicListService::class.java,
            "com/selralin/seller/business/dynamiclist/IDynamicListService"
        ).createImpressionWrapper(list, getPopupId())
        impressionList.show()
        list.addOnScrollListener(JatoScrollViewListener())
        initPullRefresh()

        // The layer built on this binder is queued with GlobalLayer as its parent.
        val tooltip = LifecycleBinder(this@SellOnTikTokEntranceActivity, this@SellOnTikTokEntranceActivity)
        enqueueLayer(
            object : AbsLayer(tooltip) {
                override val layerName = "SellOnTiktokLayer"

                override val parentLayerId = "GlobalLayer"
            }
        )
    }

    fun onFragmentVisible(fragment: Fragment) {
        // Refetches whenever a fragment is reported visible; the fragment argument is not read.
        viewModel.fetchSellOnTtTaskInfo(sellType)
    }

    /**
     * Gives a separate id to Affiliate, Video and Live; any other value gets the video id.
     */
    override fun getPopupId(): String {
        return when (sellType) {
            SellType.Affiliate -> "sell_on_tt_subpage_affiliate"
            SellType.Video -> "sell_on_tt_subpage_video"
            SellType.Live -> "sell_on_tt_subpage_live"
            else -> "sell_on_tt_subpage_video"
        }
    }

    @CallSuper
    override fun fillTrackParams(params: TrackParams) {
        super.fillTrackParams(params)
    }

    /**
     * Lets the companion reach Activity.onStop, because it cannot make a super call from outside
     * the class.
     */
    fun callSuperOnStop() {
        super.onStop()
    }

    companion object {

        @JvmStatic
        fun drawDecorViewOnStop(activity: SellOnTikTokEntranceActivity) {
            activity.callSuperOnStop()
            // A pre-draw pass is dispatched on the decor view only when
            // EnterTransitionCrashOptimizer has a context, and any throwable from it is swallowed.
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
