/*
 * Shows an account-deletion step that lists withdrawal criteria, each with a status tag and an
 * optional action button, plus a Next button that only works once every criterion is completed.
 * onCreate inflates the layout, asks the view model to load withdraw data from the launching
 * intent, and subscribes to the withdrawData field of AccountDeleteState. Each new value rebinds
 * both the criteria rows and the Next button. The data is refreshed again in onStart and whenever
 * a fragment attaches. onStop goes through the companion's stopSafely, which reaches super.onStop
 * via callSuperOnStop.
 */
package com.selralin.seller.business.account_delete.delete.second

import res.DeleteAccountColorIds
import res.DeleteAccountLayoutIds
import res.DeleteAccountResIds
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import state.AccountDeleteState
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.viewModel.AssemVMLazy
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsAssemActivity
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.android.magellan.mux.tools.MuxResourceUtils
import com.bytedance.i18n.android.magellan.mux.tools.hide
import com.bytedance.i18n.android.magellan.mux.tools.setInvisible
import com.bytedance.i18n.android.magellan.mux.tools.show
import com.bytedance.i18n.magellan.business.setting.delete_account_impl.databinding.AccountDeleteCritailCellBinding
import com.bytedance.i18n.magellan.business.setting.delete_account_impl.databinding.AccountDeleteStepCheckBinding
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.selralin.seller.business.account_delete.delete.AccountDeleteUIUtils
import stepper.StepperHelper
import router.RouteNavigator
import app.albedor.PageTrackable
import viewext.trackClick
import com.bytedance.assem.arch.extensions.assemble
import com.bytedance.assem.arch.viewModel.assemViewModel
import assem.viewmodel.createDefaultArgsProvider as defaultArgumentsProvider
import assem.viewmodel.createStoreOwnerProvider as hostProvider
import assem.viewmodel.createOwnerProvider as lifecycleOwnerProvider
import assem.viewmodel.createViewModelClassProvider as viewModelStoreOwnerOf
import fragments.FragmentCallbacks
import seller.GetGlobalSellerWithdrawData
import seller.GlobalSellerWithdrawCriteriaItem
import sl.LifecycleTracker
import app.seller.enums.BalanceItemType
import app.seller.enums.ProcessingStatus
import app.accountdelete.AccountDeleteEntrance
import ui.touch.bindItems
import app.uri.replaceQueryParameter
import app.agreement.AgreementTextProvider

/**
 * Implements FragmentCallbacks so that a fragment attaching triggers a data refresh.
 */
public class AccountDeleteSecondCheckCriteriaStep : AbsAssemActivity(), FragmentCallbacks, PageTrackable {
    /**
     * Source of the withdraw data; its state's withdrawData field drives all binding in this
     * activity.
     */
    private val vm: AccountDeleteSecondCheckStepViewModel by assemViewModel()

    /**
     * Registers two UI assems, each rendered into its own container; onCreate calls this after
     * setContentView, so those container ids are already in the view hierarchy.
     */
    private fun assembleContent(lifecycleOwner: AccountDeleteSecondCheckCriteriaStep, assembler: Assembler) {
        // 撤回提现
        assembler.uiContentAssem(lifecycleOwner) {
            assemClass(CancelWithDrawAssem::class)
            containerId(DeleteAccountResIds.cancel_withdraw_container)
        }
        // 撤回提现tips
        assembler.uiContentAssem(lifecycleOwner) {
            assemClass(CancelWithDrawTipsAssem::class)
            containerId(DeleteAccountResIds.cancel_withdraw_tips_container)
        }
    }

    /**
     * Binds the rows and the Next button from the same snapshot, so both reflect the same
     * completion state.
     */
    private fun bindWithdrawData(rootView: AccountDeleteStepCheckBinding, data: GetGlobalSellerWithdrawData) {
        bindCriteriaList(rootView, data)
        updateNextButton(rootView, data)
    }

    /**
     * Enables Next only when every criterion is Completed; all returns true on an empty list, so
     * no criteria also enables it. When disabled, any earlier listener stays attached, but a
     * disabled view does not dispatch clicks.
     */
    private fun updateNextButton(rootView: AccountDeleteStepCheckBinding, data: GetGlobalSellerWithdrawData) {
        val isAllCompleted = data.criteriaItems.all {
            it.criterionStatus == ProcessingStatus.Completed
        }

        if (!isAllCompleted) {
            rootView.next.isEnabled = false
            return
        }
        rootView.next.isEnabled = true
        // Taps within 300 ms of each other are collapsed. A click tracks step2_next, finishes the
        // verification activities, then opens the next step with the data captured at bind time.
        rootView.next.setOnClickListener(object : DebouncedClickListener(300L) {
            override fun onDebouncedClick(v: View?) {
                if (v != null) {
                    val next = rootView.next
                    next.trackClick("step2_next")

                    AccountDeleteEntrance.finishVerifyActivities()
                    with(AccountDeleteEntrance) { this@AccountDeleteSecondCheckCriteriaStep.openNextStep(data) }
                }
            }
        })
    }

    /**
     * bindCriteriaCell needs a View, so this inside the bind lambda is the lambda's receiver, the
     * row view, not the activity.
     */
    private fun bindCriteriaList(rootView: AccountDeleteStepCheckBinding, data: GetGlobalSellerWithdrawData) {
        rootView.criteriaContainer.bindItems(
            data.criteriaItems,
            { inflateCriteriaCell(it) },
            { item, index ->
                bindCriteriaCell(data, this, item, index)
            }
        )
    }

    /**
     * Inflates with a null root, so the row is not attached here and bindItems is left to place
     * it.
     */
    private fun inflateCriteriaCell(index: Int): View {
        return layoutInflater.inflate(DeleteAccountLayoutIds.account_delete_critail_cell, null, false)
    }

    /**
     * Fills one row: subtitle, optional status description, divider, optional action button, and a
     * status tag whose colours and text depend on criterionStatus.
     */
    private fun bindCriteriaCell(data: GetGlobalSellerWithdrawData, view: View, item: GlobalSellerWithdrawCriteriaItem, index: Int) {
        val binding: AccountDeleteCritailCellBinding = AccountDeleteCritailCellBinding.bind(view)

        binding.subtitleText.text = item.criteriaDetailText
        // A null or empty description hides the extra text instead of showing a blank line.
        if (item.criterionStatusDescText.isNullOrEmpty()) {
            binding.extraText.hide()
        } else {
            binding.extraText.show()
            binding.extraText.text = item.criterionStatusDescText
        }

        // last item
        if (index == data.criteriaItems.size - 1) {
            binding.divider.hide()
        } else {
            binding.divider.show()
        }

        // 按钮可能为空
        if (item.button != null) {
            binding.btn.show()
            binding.btn.isEnabled = true
            binding.btn.text = item.button?.text
            binding.btn.setOnClickListener(object : DebouncedClickListener(300L) {
                override fun onDebouncedClick(v: View?) {
                    if (v != null) {
                        val btn = binding.btn
                        val buttonName = item.button?.name ?: ""
                        btn.trackClick(buttonName)
                        // For the publicity-period criterion, the link's period query parameter is
                        // replaced with publicPeriodDurationSeconds, so a value of 604800 yields
                        // period=604800. Other criteria open the link unchanged, and a missing
                        // link becomes an empty string.
                        if (item.criteriaType == BalanceItemType.PUBLICITY_PERIOD) {
                            val route = Uri.parse(item.button?.link ?: "")
                                .replaceQueryParameter("period", data.publicPeriodDurationSeconds.toString())
                                .toString()
                            RouteNavigator.open(this@AccountDeleteSecondCheckCriteriaStep, route)
                        } else {
                            RouteNavigator.open(this@AccountDeleteSecondCheckCriteriaStep, item.button?.link ?: "")
                        }
                    }
                }
            })
        } else {
            // Without a button the view keeps its space but is disabled, so it cannot be tapped.
            binding.btn.setInvisible()
            binding.btn.isEnabled = false
        }

        // Unhandled uses a different button variant from Processing and Completed, which share
        // one; each status sets its own tag colours and text. A colour that cannot be resolved
        // falls back to 0. Any other status leaves the button variant and tag unchanged.
        when (item.criterionStatus) {
            ProcessingStatus.Unhandled -> {
                binding.btn.setButtonVariant(11)
                binding.tag.setTagBackgroundColor(MuxResourceUtils.getColorOrNull(this@AccountDeleteSecondCheckCriteriaStep, DeleteAccountColorIds.account_delete_status_unhandled_bg_color) ?: 0)
                binding.tag.setTagTextColor(MuxResourceUtils.getColorOrNull(this@AccountDeleteSecondCheckCriteriaStep, DeleteAccountColorIds.account_delete_status_unhandled_text_color) ?: 0)
                binding.tag.text = AgreementTextProvider.statusUnhandledText()
            }
            ProcessingStatus.Processing -> {
                binding.btn.setButtonVariant(12)
                binding.tag.setTagBackgroundColor(MuxResourceUtils.getColorOrNull(this@AccountDeleteSecondCheckCriteriaStep, DeleteAccountColorIds.account_delete_status_processing_bg_color) ?: 0)
                binding.tag.setTagTextColor(MuxResourceUtils.getColorOrNull(this@AccountDeleteSecondCheckCriteriaStep, DeleteAccountColorIds.account_delete_status_processing_text_color) ?: 0)
                binding.tag.text = AgreementTextProvider.statusProcessingText()
            }
            ProcessingStatus.Completed -> {
                binding.btn.setButtonVariant(12)
                binding.tag.setTagBackgroundColor(MuxResourceUtils.getColorOrNull(this@AccountDeleteSecondCheckCriteriaStep, DeleteAccountColorIds.account_delete_status_completed_bg_color) ?: 0)
                binding.tag.setTagTextColor(MuxResourceUtils.getColorOrNull(this@AccountDeleteSecondCheckCriteriaStep, DeleteAccountColorIds.account_delete_status_completed_text_color) ?: 0)
                binding.tag.text = AgreementTextProvider.statusCompletedText()
            }
            else -> Unit
        }

    }

    /**
     * Reloads withdraw data each time a fragment attaches, using the overload that takes no
     * intent.
     */
    override fun onFragmentAttached(fragment: Fragment) {
        super.onFragmentAttached(fragment)
        vm.updateWithDrawData()
    }

    override fun getPopupId(): String {
        return "close_step2"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Every lifecycle override notifies LifecycleTracker before calling super.
        LifecycleTracker.onCreate(this, savedInstanceState)
        super.onCreate(savedInstanceState)
        // The first load reads the launching intent; later refreshes in onStart and
        // onFragmentAttached use the no-argument overload.
        vm.updateWithDrawData(intent)
        val binding = AccountDeleteStepCheckBinding.inflate(layoutInflater, null, false)
        binding.navBar.setNavActions(AccountDeleteUIUtils.buildNavBar(this))
        StepperHelper.setStep(binding.stepper, 1)
        setContentView(binding.root)
        assemble {
            assembleContent(this@AccountDeleteSecondCheckCriteriaStep, this)
        }
        // Rebinds the binding captured above on each withdrawData value, updating both the list
        // and the Next button.
        vm.selectSubscribe(AccountDeleteState::withdrawData) { data ->
            bindWithdrawData(binding, data)
        }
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
        // Refreshing after super.onStart means statuses reload when the user returns from a page
        // opened by a criterion button.
        vm.updateWithDrawData()
    }

    override fun onStop() {
        LifecycleTracker.onStop(this)
        // super.onStop is not called directly here; stopSafely calls it through callSuperOnStop.
        stopSafely(this)
    }

    /**
     * Exposes super.onStop to the companion, which cannot call super on the activity itself.
     */
    fun callSuperOnStop() {
        super.onStop()
    }

    companion object {
        // Stops the activity, then flushes pending pre-draw listeners while the transition optimizer is active
        @JvmStatic
        fun stopSafely(step: AccountDeleteSecondCheckCriteriaStep) {
            step.callSuperOnStop()
            // The pre-draw dispatch only runs while the optimizer holds a context, and any
            // throwable from it is swallowed so onStop still returns normally.
            if (EnterTransitionCrashOptimizer.getContext() != null) {
                try {
                    step.window.decorView.viewTreeObserver.dispatchOnPreDraw()
                } catch (e: Throwable) {
                }
            }
        }
    }
}
