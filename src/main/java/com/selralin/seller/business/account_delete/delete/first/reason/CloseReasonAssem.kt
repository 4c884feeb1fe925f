/*
 * Shows the close-reason field of the first account-delete step. The field cannot be typed into
 * and has a trailing icon. Tapping it opens a reason sheet built from the withdraw reason configs
 * held in the activity-scoped view model's state. The picked reason is written back into the field
 * text and passed to vm.setReason, so the view model holds the current reason that preselects the
 * sheet on the next tap.
 */
package com.selralin.seller.business.account_delete.delete.first.reason

import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import com.bytedance.assem.arch.core.AssemActivityUtils
import com.bytedance.assem.arch.viewModel.assemViewModel
import com.bytedance.assem.arch.viewModel.VMScope
import com.bytedance.assem.arch.view.UISlotAssem
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.magellan.business.setting.delete_account_impl.databinding.AccountDeleteStepVerifyCloseReasonBinding
import com.selralin.seller.business.account_delete.delete.first.AccountDeleteFirstStepVerifyViewModel
import deleteaccount.DeleteAccountIcons
import res.DeleteAccountLayoutIds
import kotlin.math.roundToInt
import ui.drawable2.muxIcon
import app.accountdelete.reason.ReasonItem
import app.accountdelete.reason.WithdrawReasonSheet
import app.accountdelete.reason.toReasonItem

class CloseReasonAssem: UISlotAssem() {
    /**
     * hold viewmodel
     */
    private val vm by assemViewModel<AccountDeleteFirstStepVerifyViewModel>(scope = VMScope.Activity)

    override fun getLayoutId(): Int  {
        return DeleteAccountLayoutIds.REASON_CLOSE_LAYOUT
    }

    override fun onViewCreated(view: View) {
        val binding = AccountDeleteStepVerifyCloseReasonBinding.bind(view)
        // The icon is 16dp on each side, converted to pixels with the system display metrics. For
        // example, a density of 2.0 gives 32 pixels.
        binding.closeReasonInput.addMuxIcon(muxIcon {
            setWidth(TypedValue
                .applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    16f,
                    Resources.getSystem().displayMetrics
                ).roundToInt())
            setHeight(TypedValue
                .applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    16f,
                    Resources.getSystem().displayMetrics
                ).roundToInt())
            setIcon(DeleteAccountIcons.DEFAULT_ICON)
        }, "jump-next-icon")
        binding.closeReasonInput.allowShowCorrectDivider = false

        binding.closeReasonInput.showDefaultDivider()
        // Disabling the edit text blocks typing, so the reason changes only through the sheet.
        // Multi-line mode lets long reason input wrap.
        binding.closeReasonInput.binding.editText.isEnabled = false
        binding.closeReasonInput.binding.editText.isSingleLine = false
        binding.closeReasonInput.setOnClickListener(object : DebouncedClickListener(300) {
            override fun onDebouncedClick(v: View?) {
                v?.let {
                    this@CloseReasonAssem.withState(vm) { state ->
                        val originReasons : List<ReasonItem> = state.withdrawData.withdrawReasonConfigs.map { it.toReasonItem() }
                        // The preselected item is found by reasonType. If no reason is stored or
                        // no config matches, it is null and the sheet opens with nothing checked.
                        // Otherwise, the copy below overlays the saved text and input onto the
                        // config item.
                        val checkItem = originReasons.firstOrNull {
                            it.reasonType == state.reason?.reasonType
                        }
                        // The !! throws if this assem is not attached to an activity when the
                        // field is tapped.
                        WithdrawReasonSheet.pickReason(
                            AssemActivityUtils.getActivity(this@CloseReasonAssem)!!,
                            checkItem?.copy(
                                reasonText = state.reason?.reasonText,
                                reasonInput = state.reason?.reasonInput
                            ),
                            originReasons
                        ) { reasonItem ->
                            binding.closeReasonInput.binding.editText.setText(reasonItem?.reasonInput?.toString().orEmpty())
                            // The sheet may deliver null, in which case the field is cleared to
                            // empty text and null is passed to setReason.
                            vm.setReason(reasonItem)
                        }
                    }
                }
            }
        })
    }
}
