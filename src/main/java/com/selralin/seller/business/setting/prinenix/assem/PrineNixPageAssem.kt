/*
 * Drives the holiday mode page from the activity-scoped view model. Once the container view is
 * bound, it builds the nav bar with a back action and the page title, then subscribes to two
 * slices of state. The load status switches the shared state view between loading, a retryable
 * failure and content, starts the fetch on INIT, and reports or discards the page timer depending
 * on the outcome. The update status, paired with its message, reuses the same state view as a
 * spinner and shows failures as a toast or an alert dialog.
 */
package com.selralin.seller.business.setting.prinenix.assem

import android.view.View
import res.ColorRes
import app.ids.IconResources
import res.StringRes
import app.toast.MuxToast
import app.tracking.ElapsedPageTimer
import app.ui.item.ActionBuilder
import app.ui.item.ListItemBuilder
import com.bytedance.assem.arch.viewModel.VMScope
import com.bytedance.assem.arch.viewModel.assemViewModel
import com.bytedance.assem.arch.view.UIContentAssem
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar
import com.bytedance.i18n.magellan.business.setting.impl.databinding.SettingPrineNixActivityBinding
import com.bytedance.i18n.magellan.mux_business.dialog.ActionButtonModel
import com.bytedance.i18n.magellan.mux_business.dialog.MuxAlertDialog
import com.selralin.seller.business.setting.prinenix.PrineNixViewModel
import prinenix.PrineNixState
import prinenix.LoadState
import prinenix.UpdateStatus
import stateview.bindRetry as setClickListener
import stateview.track

/**
 * Holiday mode page. Renders load and update state from the activity-scoped PrineNixViewModel
 * into a shared state view and toggles the bottom layout.
 */
class PrineNixPageAssem : UIContentAssem() {

    /**
     * Activity scope means this instance is the same one ProtocalAssem obtains, so data fetched
     * here also drives the protocol row.
     */
    private val viewModel by assemViewModel(PrineNixViewModel::class, VMScope.Activity)
    /**
     * Nullable and assigned only in onContainerViewReady, so every view access goes through ?. and
     * does nothing while unbound.
     */
    private var binding: SettingPrineNixActivityBinding? = null

    override fun onContainerViewReady(container: View) {
        binding = SettingPrineNixActivityBinding.bind(container)
        binding?.navBar?.apply {
            // The back action finishes the host activity, and the title falls back to an empty
            // string when there is no context.
            setNavActions(MuxNavBar.NavActions()
                .addStartActions(ActionBuilder()
                    .setIconRes(IconResources.back)
                    .setEnabled(true)
                    .setOnClickListener { activity?.finish() }
                )
                .withCenter(
                    ListItemBuilder().withTitle(
                        this@PrineNixPageAssem.context?.getString(StringRes.holiday_mode_title) ?: ""
                    )
                )
            )
        }
        // Subscribing after the binding is assigned lets the first delivered status reach the
        // views.
        subscribeState()
    }

    private fun subscribeState() {
        viewModel.selectSubscribe(PrineNixState::status) { status ->
            when (status) {
                // INIT starts the first fetch and keeps the bottom layout hidden; it becomes
                // visible only when a SUCCESS arrives.
                LoadState.INIT -> {
                    binding?.bottomLayout?.visibility = View.GONE
                    viewModel.fetchPrineNixDataAction()
                }

                LoadState.LOADING -> {
                    binding?.stateView?.showLoading()
                }

                LoadState.FAILED -> {
                    // A failed load discards the page timer instead of reporting it, so only
                    // successful loads are timed. The retry click calls the same fetch action that
                    // INIT calls.
                    ElapsedPageTimer.discardPageStart("holiday_mode_page")
                    binding?.bottomLayout?.visibility = View.GONE
                    binding?.stateView?.setClickListener {
                        viewModel.fetchPrineNixDataAction()
                    }
                    binding?.stateView?.track("holiday_mode_page")
                }

                LoadState.SUCCESS -> {
                    ElapsedPageTimer.reportPageDuration("holiday_mode_page")
                    binding?.bottomLayout?.visibility = View.VISIBLE
                    binding?.stateView?.showContent()
                }
            }
        }
        // Both fields arrive together, so msg is the message that goes with this update status.
        // UPDATING reuses the load spinner, and both failure branches call showContent first so
        // the spinner does not stay up. Any other status leaves the views unchanged.
        selectSubscribe(viewModel, PrineNixState::updateStatus, PrineNixState::message) { updateStatus, msg ->
            when (updateStatus) {
                UpdateStatus.UPDATING -> {
                    binding?.stateView?.showLoading()
                }

                UpdateStatus.UPDATE_FAILED -> {
                    binding?.stateView?.showContent()
                    MuxToast.show(
                        context,
                        msg,
                        0,
                    )
                }

                UpdateStatus.FAILED_DIALOG -> {
                    binding?.stateView?.showContent()
                    // The dialog needs the activity's fragment manager, so nothing is shown when
                    // the assem has no activity.
                    activity?.let {
                        MuxAlertDialog(
                            content = msg,
                            isExpand = true,
                            actionButtonModels = listOf(
                                ActionButtonModel.SimpleActionButtonModel(
                                    it.getString(StringRes.dialog_action),
                                    { true },
                                    true,
                                    ColorRes.highlight
                                )
                            )
                        ).show(
                            it.supportFragmentManager,
                            "NoWareHouseDialog"
                        )
                    }
                }

                else -> {}
            }
        }

    }
}
