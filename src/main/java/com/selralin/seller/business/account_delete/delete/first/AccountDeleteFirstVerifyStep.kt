/*
 * Shows the first step of account deletion (stepper index 0) and hands the launch intent to its
 * view model. It then assembles shop info, account verification, close reason and service
 * acceptance into layout slots, with the next-button content placed in its container. Each
 * lifecycle callback reports to `LifecycleTracker` before calling super. `onStop` instead goes
 * through the companion helper, which stops the activity and then may flush pre-draw listeners.
 */
package com.selralin.seller.business.account_delete.delete.first

import android.os.Bundle
import app.albedor.PageTrackable
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsAssemActivity
import com.bytedance.i18n.magellan.business.setting.delete_account_impl.R
import com.bytedance.i18n.magellan.business.setting.delete_account_impl.databinding.AccountDeleteStepVerifyBinding
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.selralin.seller.business.account_delete.delete.AccountDeleteUIUtils
import com.selralin.seller.business.account_delete.delete.first.account_verify.VerifyAccountAssem
import com.selralin.seller.business.account_delete.delete.first.reason.CloseReasonAssem
import com.selralin.seller.business.account_delete.delete.first.service.ServicesAcceptAssem
import com.selralin.seller.business.account_delete.delete.first.shop.VerifyShopInfoAssem
import com.selralin.seller.business.account_delete.delete.first.submit.FormNextAssem
import stepper.StepperHelper
import com.bytedance.assem.arch.viewModel.assemViewModel
import com.bytedance.assem.arch.extensions.assemble
import sl.LifecycleTracker

class AccountDeleteFirstVerifyStep : AbsAssemActivity(), PageTrackable {

    private val vm: AccountDeleteFirstStepVerifyViewModel by assemViewModel()

    /**
     * Fixed id returned for this page's popups.
     */
    override fun getPopupId(): String = "close_step1"

    override fun onCreate(savedInstanceState: Bundle?) {
        // The tracker is notified before the framework's own `onCreate` runs.
        LifecycleTracker.onCreate(this, savedInstanceState)
        super.onCreate(savedInstanceState)
        val binding = AccountDeleteStepVerifyBinding.inflate(layoutInflater).also {
            setContentView(it.root)
        }
        // Withdraw data is placed in the state before the slots are assembled.
        vm.handleIntent(intent)
        setupStepper(binding)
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
        // Android requires `super.onStop()`. Here it is called only inside
        // `stopAndDispatchPreDraw` through `callSuperOnStop`, so removing that helper call would
        // break the stop.
        stopAndDispatchPreDraw(this)
    }

    /**
     * Public so the static companion helper can reach the superclass `onStop`.
     */
    fun callSuperOnStop() {
        super.onStop()
    }

    private fun setupStepper(binding: AccountDeleteStepVerifyBinding) {
        // Index 0 marks this as the first step.
        StepperHelper.setStep(binding.stepper, 0)
        binding.navBar.setNavActions(AccountDeleteUIUtils.buildNavBar(this))
        // Each `uiSlotAssem` binds one assem class to a slot view id, while `FormNextAssem` is
        // placed as content in `form_next_slot`.
        this.assemble {
            uiSlotAssem(this@AccountDeleteFirstVerifyStep) {
                assemClass(VerifyShopInfoAssem::class)
                slotId(R.id.shop_info_slot)
            }

            uiSlotAssem(this@AccountDeleteFirstVerifyStep) {
                assemClass(VerifyAccountAssem::class)
                slotId(R.id.verify_account_slot)
            }

            uiSlotAssem(this@AccountDeleteFirstVerifyStep) {
                assemClass(CloseReasonAssem::class)
                slotId(R.id.close_reason_slot)
            }

            uiSlotAssem(this@AccountDeleteFirstVerifyStep) {
                assemClass(ServicesAcceptAssem::class)
                slotId(R.id.service_accept_slot)
            }

            uiContentAssem(this@AccountDeleteFirstVerifyStep) {
                assemClass(FormNextAssem::class)
                containerId(R.id.form_next_slot)
            }
        }
    }

    companion object {
        // Stops the activity, then flushes pending pre-draw listeners while the transition crash optimizer is active.
        @JvmStatic
        fun stopAndDispatchPreDraw(step: AccountDeleteFirstVerifyStep) {
            // The stop completes first, so the pre-draw dispatch runs on an already-stopped
            // activity.
            step.callSuperOnStop()
            // The flush happens only while the optimizer has a context; otherwise the stop ends
            // here.
            if (EnterTransitionCrashOptimizer.getContext() != null) {
                try {
                    // Any throwable from the dispatch is swallowed, so `onStop` always returns
                    // normally after the super call.
                    step.window.decorView.viewTreeObserver.dispatchOnPreDraw()
                } catch (e: Throwable) {
                }
            }
        }
    }
}
