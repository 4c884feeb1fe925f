/*
 * Shows a yes/no choice on the services step of account deletion and copies it into the
 * activity-scoped first-step view model. A local LiveData holds the choice. Debounced clicks on
 * the two buttons write to it. Its observer both pushes the value to the view model and restyles
 * the buttons so the chosen one is primary. Because the LiveData starts at true, the observer
 * fires once the view owner is active, so the view model receives true and "yes" is highlighted
 * before any click.
 */
package com.selralin.seller.business.account_delete.delete.first.service

import assem.viewmodel.createAssemVMLazy
import android.view.View
import androidx.lifecycle.MutableLiveData
import torravan.AssemConfigs
import torravan.AssemScope2
import com.bytedance.assem.arch.viewModel.AssemVMHelper
import com.bytedance.assem.arch.view.UISlotAssem
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.magellan.business.setting.delete_account_impl.databinding.AccountDeleteStepVerifyServicesBinding
import com.selralin.seller.business.account_delete.delete.AccountDeleteUIUtils
import com.selralin.seller.business.account_delete.delete.first.AccountDeleteFirstStepVerifyViewModel
import res.DeleteAccountLayoutIds

class ServicesAcceptAssem : UISlotAssem() {
    // Shared view model of the first verify step, keyed by its class name
    private val vm: AccountDeleteFirstStepVerifyViewModel by this.createAssemVMLazy(
        AssemVMHelper.viewModelClass(this, AccountDeleteFirstStepVerifyViewModel::class),
        AssemScope2.ActivityScope,
        AssemConfigs.shared,
        { "assem_" + AccountDeleteFirstStepVerifyViewModel::class.java.name },
        { it },
        null,
        true
    )
    /**
     * Starts at true, so the default answer is acceptance; every write, including this initial
     * value, reaches the view model only through the observer below.
     */
    private val accepted = MutableLiveData(true)

    override fun getLayoutId(): Int {
        return DeleteAccountLayoutIds.account_delete_step_verify_services
    }

    override fun onViewCreated(view: View) {
        val binding = AccountDeleteStepVerifyServicesBinding.bind(view)
        // Observing rather than acting inside the click listeners lets the initial value and later
        // clicks share one path that updates both the view model and the button styles.
        accepted.observe(this) { choice ->
            applyChoice(binding, choice)
        }
        // The 300 ms debounce drops repeated taps within that window; setting the same value again
        // still re-runs the observer, since LiveData dispatches every setValue.
        binding.yes.setOnClickListener(object : DebouncedClickListener(300) {
            override fun onDebouncedClick(view: View?) {
                if(view == null) return
                accepted.value = true
            }
        })
        binding.no.setOnClickListener(object : DebouncedClickListener(300) {
            override fun onDebouncedClick(view: View?) {
                if(view == null) return
                accepted.value = false
            }
        })
    }

    /**
     * Updates the view model first, then swaps styles: for true, yes gets the primary style and no
     * the secondary; for false the roles flip.
     */
    private fun applyChoice(binding: AccountDeleteStepVerifyServicesBinding, choice: Boolean) {
        vm.setAccepted(choice)
        if(choice) {
            AccountDeleteUIUtils.applyPrimaryStyle(binding.yes)
            AccountDeleteUIUtils.applySecondaryStyle(binding.no)
        } else {
            AccountDeleteUIUtils.applyPrimaryStyle(binding.no)
            AccountDeleteUIUtils.applySecondaryStyle(binding.yes)
        }
    }
}
