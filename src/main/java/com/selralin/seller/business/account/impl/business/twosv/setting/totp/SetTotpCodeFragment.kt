/*
 * Verification page of the TOTP setup flow: it reuses the 2SV setting verify screen, presets its
 * method and scene arguments, and routes its title-bar back button through the hosting activity's
 * back handling.
 */
package com.selralin.seller.business.account.impl.business.twosv.setting.totp

import android.os.Bundle
import android.view.View
import com.bytedance.assem.arch.viewModel.assemViewModel
import com.bytedance.assem.arch.viewModel.VMScope
import com.selralin.seller.business.account.impl.business.identity.fragment.TwoSVSettingVerifyFragment
import com.selralin.seller.business.account.impl.business.identity.vm.VerifyIdentifyVM

class SetTotpCodeFragment : TwoSVSettingVerifyFragment() {

    /**
     * Runs at construction, before SetTotpActivity merges its intent extras into these arguments.
     */
    init {
        val arguments = this.arguments ?: Bundle().also { this.arguments = it }
        arguments.putString("method", "totp")
        arguments.putString("scene", "2sv_setting")
    }

    /**
     * Activity scope, so the state this page produces stays available to SetTotpActivity.
     */
    override val verifyIdentifyVM: VerifyIdentifyVM by assemViewModel(scope = VMScope.Activity)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // BaseVerifyFragment's back action finishes the activity; it is replaced, so back goes
        // through the activity.
        binding.titleArea.clearNavActions()
        binding.titleArea.setBackAction {
            activity?.onBackPressed()
        }
    }
}
