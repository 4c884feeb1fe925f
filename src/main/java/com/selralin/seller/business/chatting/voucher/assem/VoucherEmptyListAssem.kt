/*
 * Shows an empty-state panel when a voucher refresh succeeds with no items, and hides it
 * otherwise. It listens to refreshState on the activity-scoped VoucherViewModel. On SuccessState
 * it reads the whole state to decide. When the list is empty, it sets the texts and checks whether
 * the pigeon service supports the create-now scene. If it does, the action button opens the
 * voucher creation URL; if not, the button is made invisible.
 */
package com.selralin.seller.business.chatting.voucher.assem

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import assem.viewmodel.SuccessState
import com.bytedance.assem.arch.viewModel.VMScope
import com.bytedance.assem.arch.viewModel.assemViewModel
import app.chat.ChatToolType
import com.bytedance.assem.arch.view.UIContentAssem
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.android.magellan.mux.tools.hide
import com.bytedance.i18n.android.magellan.mux.tools.setInvisible
import com.bytedance.i18n.android.magellan.mux.tools.show
import com.selralin.seller.business.chatting.settings.IMSetting
import com.selralin.seller.business.chatting.voucher.VoucherViewModel
import app.registry.ServiceRegistry
import pigeon.service.PigeonInfoService
import app.res.ResourceIds
import app.res.StringResources
import router.RouteNavigator
import app.voucher.list.VoucherListState
import app.voucher.list.VoucherTracker

class VoucherEmptyListAssem : UIContentAssem() {
    /**
     * Activity scope makes this the same instance as the other voucher assems, such as
     * VoucherJsbCell.
     */
    private val viewModel: VoucherViewModel by assemViewModel(scope = VMScope.Activity)

    override fun onViewCreated(view: View) {
        // Reacts only to changes of refreshState; states other than SuccessState leave the view as
        // it is.
        viewModel.selectSubscribe(prop1 = VoucherListState::refreshState) {
            when (it) {
                is SuccessState -> {
                    // The items are read from listState, which VoucherViewModel copies in through
                    // onListStateChanged.
                    selectState(viewModel) { voucherList ->
                        val isEmpty = voucherList.listState.listItemState?.isEmpty() == true
                        // A null listItemState does not count as empty, so the panel is hidden in
                        // that case.
                        if (isEmpty) {
                            // The impression is tracked only when the view goes from GONE to
                            // shown, so a later empty refresh while the panel is already visible
                            // is not tracked again.
                            if (view.visibility == View.GONE) {
                                view.show()
                                VoucherTracker.trackEmptyPageShow()
                            }
                            (view.findViewById<View>(ResourceIds.empty_title) as? TextView)?.text =
                                context.getString(StringResources.voucher_empty_title)
                            // The create-now scene id decides whether the description invites the
                            // seller to create a voucher and shows a working action, or shows the
                            // plain text with the action hidden.
                            if (ServiceRegistry.first(
                                    PigeonInfoService::class.java,
                                    "com/selralin/seller/business/pigeon/service/IPigeonInfoService"
                                ).supportedSceneIds
                                    .contains(ChatToolType.CREATE_NOW.code)
                            ) {
                                (view.findViewById<View>(ResourceIds.empty_desc) as? TextView)?.text =
                                    context.getString(StringResources.voucher_empty_create_desc)
                                (view.findViewById<View>(ResourceIds.empty_action) as? AppCompatTextView)?.text =
                                    context.getString(StringResources.voucher_create_now)
                                (view.findViewById<View>(ResourceIds.empty_action) as? AppCompatTextView)
                                    ?.setOnClickListener(object : DebouncedClickListener() {
                                        // The click is debounced, so quick repeated taps count
                                        // once; it tracks the tap, then opens the creation URL
                                        // taken from the IM config.
                                        override fun onDebouncedClick(v: View?) {
                                            VoucherTracker.trackCreateNowClick()
                                            RouteNavigator.open(
                                                IMSetting.getIMConfig2().voucherCreateUrl
                                            )
                                        }
                                    })
                            } else {
                                (view.findViewById<View>(ResourceIds.empty_desc) as? TextView)?.text =
                                    context.getString(StringResources.voucher_empty_desc)
                                (view.findViewById<View>(ResourceIds.empty_action) as? AppCompatTextView)?.setInvisible()
                            }
                        } else {
                            // Any non-empty result hides the panel.
                            view.hide()
                        }
                    }
                }

                else -> {}
            }
        }
    }

}
