/*
 * Shows a scrollable, paged list of vouchers for one chat buyer and lets the user reload it by
 * pulling down. onCreate passes the buyer id from the intent to the view model, sets up the
 * navigation bar and attaches three assems, then wires the list and the pull-to-refresh frame. The
 * view model's refreshState decides what is visible: the list, the loading or error state view,
 * and when the refresh header closes. A separate needResumeToRefresh flag reloads the list from
 * the top.
 */
package com.selralin.seller.business.chatting.voucher

import android.content.res.Resources
import android.os.Bundle
import android.util.TypedValue
import androidx.recyclerview.widget.LinearLayoutManager
import com.bytedance.bpea.transmit.hook.HandlerHook
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsAssemActivity
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar
import com.bytedance.i18n.android.magellan.mux.refresh.MuxPtrFrameLayout
import com.bytedance.i18n.android.magellan.mux.refresh.PtrDefaultHandler
import com.bytedance.i18n.android.magellan.mux.tools.hide
import com.bytedance.i18n.android.magellan.mux.tools.show
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatVoucherListActivityBinding
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.selralin.seller.business.chatting.voucher.assem.VoucherEmptyListAssem
import com.selralin.seller.business.chatting.voucher.assem.VoucherJsbCell
import com.selralin.seller.business.chatting.voucher.assem.VoucherTopTipAssem
import com.selralin.seller.business.chatting.voucher.cell.VoucherListFooterCell
import com.selralin.seller.business.chatting.voucher.cell.VoucherListItemCell
import com.selralin.seller.business.commom.BottomSpaceItemDecoration as RecyclerVerticalDecoration
import assem.viewmodel.Uninitialized
import assem.viewmodel.ErrorState
import assem.viewmodel.LoadingState
import assem.viewmodel.SuccessState
import com.bytedance.assem.arch.viewModel.assemViewModel
import com.bytedance.assem.arch.extensions.assemble
import app.albedor.PageTrackable
import kotlin.math.roundToInt
import sl.LifecycleTracker
import listconfig.PageState
import app.ui.loading.LoadingRefreshHeader
import app.ui.item.ActionBuilder
import app.ui.item.ListItemBuilder
import res.DrawableIds
import app.resources4.LayoutIds
import app.res.ResourceIds
import app.res.StringResources
import stateview.bindRetry
import viewbinding.ext.activityViewBinding
import app.voucher.list.VoucherListState

class IMVoucherListActivity : AbsAssemActivity(), PageTrackable {
    private val binding by activityViewBinding(ChatVoucherListActivityBinding::bind)
    private val viewModel: VoucherViewModel by assemViewModel()
    /**
     * Stays true until the first LoadingState, so only the first load shows the full-screen
     * loading view; later loads show only the pull header.
     */
    private var isFirstLoad = true

    override fun onCreate(savedInstanceState: Bundle?) {
        LifecycleTracker.onCreate(this, savedInstanceState)
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.chat_voucher_list_activity)

        // getStringExtra returns null when the extra is missing, and that null is passed on
        // unchanged.
        viewModel.updateImBuyerId(intent.getStringExtra("im_buyer_id"))

        binding.navBar.setNavActions(
            MuxNavBar.NavActions()
                .addStartActions(
                    ActionBuilder().setIconRes(DrawableIds.ic_nav_back).setEnabled(true).setOnClickListener {
                        finish()
                    }
                )
                .withCenter(ListItemBuilder().withTitle(getString(StringResources.chat_voucher_list_title)))
        )

        // The container ids below point at views in the layout set just above, so this block has
        // to run after setContentView.
        assemble {
            uiContentAssem(this@IMVoucherListActivity) {
                assemClass = VoucherTopTipAssem::class
                containerId = ResourceIds.voucher_top_tip_container
            }

            uiContentAssem(this@IMVoucherListActivity) {
                assemClass = VoucherEmptyListAssem::class
                containerId = ResourceIds.voucher_empty_list_container
            }

            assem(this@IMVoucherListActivity) {
                assemClass = VoucherJsbCell::class
            }
        }

        setupPowerList()
        setupRefreshLayout()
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
        // Flush pending pre-draw listeners while the transition crash optimizer is active
        if (EnterTransitionCrashOptimizer.getContext() != null) {
            try {
                window.decorView.viewTreeObserver.dispatchOnPreDraw()
            } catch (ignored: Throwable) {
            }
        }
    }

    private fun setupPowerList() {
        binding.powerList.apply {
            layoutManager = LinearLayoutManager(this@IMVoucherListActivity)
            // With no item animator, rows that change after a refresh are redrawn in place without
            // animation.
            itemAnimator = null
            registerCell(VoucherListItemCell::class.java)
            // The 12dp spacing is converted with the system display metrics, not the activity's,
            // so at density 2.75 it becomes 33px.
            addItemDecoration(
                RecyclerVerticalDecoration(
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        12f,
                        Resources.getSystem().displayMetrics
                    ).roundToInt()
                )
            )
            // Turns on load-more paging with a footer cell that comes after the item cells, and
            // binds the view model's paging config.
            setListConfig(
                PageState().enableLoadMore(true).preloadCount(3).footerCell(VoucherListFooterCell::class.java)
            )
            bindPageConfig(viewModel.config)
        }

        viewModel.selectSubscribe(VoucherListState::refreshState) { async ->
            when (async) {
                is SuccessState<*> -> {
                    selectState(viewModel) { voucherList ->
                        if (voucherList.listState.listItemState?.isEmpty() != true) {
                            binding.powerList.show()
                        }
                    }
                    // The scroll is posted so that it runs after the list has laid out the new
                    // items, bringing the view back to the first voucher.
                    HandlerHook.viewPost(binding.powerList) {
                        binding.powerList.smoothScrollToPosition(0)
                    }
                    binding.stateView.showContent()
                    // Both the success and error branches close the pull header, because
                    // onRefreshBegin only starts the request and never ends it.
                    binding.refreshLayout.refreshComplete()
                }
                is ErrorState<*> -> {
                    binding.powerList.hide()
                    binding.refreshLayout.refreshComplete()
                    // In the error case the list stays hidden, and the retry action in the state
                    // view calls refresh() again.
                    binding.stateView.bindRetry { viewModel.refresh() }
                }
                is LoadingState<*> -> {
                    // A LoadingState that follows the first one changes nothing on screen.
                    if (isFirstLoad) {
                        binding.stateView.showLoading()
                        isFirstLoad = false
                    }
                }
                // The initial state before any request has been made is ignored.
                Uninitialized -> {
                }
            }
        }

        // When the flag is set, the list shows the loading view, scrolls to the top and calls both
        // refresh() and refreshVouchers with pullToRefresh set to false.
        viewModel.selectSubscribe(VoucherListState::needResumeToRefresh) { needResume ->
            if (needResume) {
                binding.stateView.showLoading()
                binding.powerList.smoothScrollToPosition(0)
                viewModel.refresh()
                viewModel.refreshVouchers(pullToRefresh = false)
            }
        }
    }

    private fun setupRefreshLayout() {
        val ptrHeader = LoadingRefreshHeader(this)
        binding.refreshLayout.apply {
            setSlopRatio(0.5f)
            // A higher resistance makes the header move less for each pixel of finger drag.
            setResistance(4.1f)
            setHeaderView(ptrHeader)
            setPtrHandler(
                object : PtrDefaultHandler() {
                    override fun onRefreshBegin(frame: MuxPtrFrameLayout) {
                        // A pull only starts the reload; the refreshState subscriber closes the
                        // header when the result arrives.
                        viewModel.refresh()
                    }
                }
            )
            // The header is also registered as a UI handler, so it follows the pull, refresh and
            // close phases of the frame.
            addPtrUIHandler(ptrHeader)
            setDurationToClose(200)
            setDurationToCloseHeader(200)
            disableWhenHorizontalMove(true)
            setKeepHeaderWhenRefresh(true)
            // Releasing the header after it is pulled past 70% of its height starts a refresh, so
            // a 100px header needs a 70px pull.
            setRatioOfHeaderHeightToRefresh(0.7f)
        }
    }

    /**
     * Returns the fixed page id "chat_voucher_list" for this screen.
     */
    override fun getPopupId(): String = "chat_voucher_list"

    companion object
}
