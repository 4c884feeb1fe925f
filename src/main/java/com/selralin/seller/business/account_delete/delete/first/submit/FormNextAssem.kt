/*
 * Drives the step-one next button from an activity-scoped view model. A debounced tap starts the
 * withdraw request and logs a click event. The button's enabled flag follows formState, and it
 * shows loading while formSubmittingState is pending. On error the message appears as a toast. On
 * success the verify activities are finished and the next step opens with the returned data.
 */
package com.selralin.seller.business.account_delete.delete.first.submit

import android.view.View
import accountdelete.AccountDeleteFirstVerifyState
import accountdelete.EnableState
import torravan.AssemConfigs
import torravan.AssemScope2 as AssemScope
import com.bytedance.assem.arch.viewModel.AssemVMHelper
import assem.viewmodel.createAssemVMLazy
import com.bytedance.assem.arch.extensions.findActivity as activity
import com.bytedance.assem.arch.view.UIContentAssem
import com.bytedance.i18n.android.magellan.mux.button.MuxButton
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.selralin.seller.business.account_delete.delete.first.AccountDeleteFirstStepVerifyViewModel
import app.accountdelete.AccountDeleteEntrance
import seller.GetGlobalSellerWithdrawData
import app.toast.MuxToast
import viewext.trackClick

class FormNextAssem : UIContentAssem() {
    // View model stored under the key "assem_" plus the view model's class name
    private val vm: AccountDeleteFirstStepVerifyViewModel by this.createAssemVMLazy(
        AssemVMHelper.viewModelClass(this, AccountDeleteFirstStepVerifyViewModel::class),
        AssemScope.ActivityScope,
        AssemConfigs.shared,
        { "assem_" + AccountDeleteFirstStepVerifyViewModel::class.java.name },
        { it },
        null,
        true,
    )

    override fun onViewCreated(view: View) {
        // The cast throws if the assem is bound to any view other than a MuxButton.
        val button = view as MuxButton
        // Debouncing keeps a quick double tap from starting the withdraw request twice.
        button.setOnClickListener(object : DebouncedClickListener(300L) {
            override fun onDebouncedClick(v: View?) {
                if (v != null) {
                    vm.startWithDraw()
                    view.trackClick("step1_next")
                }
            }
        })
        vm.selectSubscribe(AccountDeleteFirstVerifyState::formState) { formState ->
            button.enableState(formState)
        }
        submitSubscribeSingle(button, this)
    }

    /**
     * Exhaustive over both EnableState values, so adding a value will stop this from compiling
     * until it is handled.
     */
    private fun MuxButton.enableState(formState: EnableState) {
        when (formState) {
            EnableState.DISABLE -> {
                isEnabled = false
            }
            EnableState.ENABLE -> {
                isEnabled = true
            }
        }
    }

    private fun submitSubscribeSingle(
        button: MuxButton,
        assem: FormNextAssem,
    ) {
        // Every outcome clears or sets loading, so the button never stays stuck spinning after a
        // failure.
        vm.asyncSubscribe(
            AccountDeleteFirstVerifyState::formSubmittingState,
            this,
            onError = {
                MuxToast.showApp(it.message)
                button.setLoading(false)
            },
            onLoading = {
                button.setLoading(true)
            },
            onSuccess = { data: GetGlobalSellerWithdrawData ->
                button.setLoading(false)
                assem.activity()?.let {
                    // Runs only if an activity is found; otherwise loading is cleared but nothing
                    // navigates.
                    with(AccountDeleteEntrance) {
                        // Earlier verify screens are finished before the next step is opened.
                        finishVerifyActivities()
                        it.openNextStep(data)
                    }
                }
            },
        )
    }
}
