/*
 * Handles debounced taps on the C2B binding benefit screen. Each tap records an analytics event
 * for the fragment's binding type, then runs the matching request under a loading indicator in the
 * fragment's lifecycle scope. A trial tap fetches a schema and opens it, or shows a generic
 * failure toast when no schema comes back. A skip-trial tap sends the skip request and dismisses
 * the host activity's sheets. It then reports success, shows the failed prechecks, or falls back
 * to the generic toast.
 */
package com.selralin.seller.business.linkaccount.page.official_account_new_c2b_page

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.magellan.mux_business.loading.withLoading
import linkaccount.sheet.dismissSheetsOf
import kotlinx.coroutines.launch
import analytics.events.trackEvent
import com.bytedance.i18n.magellan.mux_business.toast.showToast
import app.resources3.CommonStrings

class SafeClickListener(
    interval: Long,
    private val fragment: C2BBindingBenefitFragment
) : DebouncedClickListener(interval) {

    override fun onDebouncedClick(view: View?) {
        // A null view is ignored, so no event is sent and no request starts.
        if (view != null) {
            when (fragment.bindingType()) {
                C2BBindingBenefitFragment.BindingType.TRIAL ->
                    fragment.trackEvent("c2b_binding_experiences_15_days")
                C2BBindingBenefitFragment.BindingType.SKIP_TRIAL ->
                    fragment.trackEvent("c2b_confirm_skip_trial_period")
            }
            when (fragment.bindingType()) {
                C2BBindingBenefitFragment.BindingType.TRIAL -> {
                    // Because the coroutine runs in the fragment's lifecycle scope, it is
                    // cancelled when that lifecycle is destroyed, and then no toast or navigation
                    // follows.
                    fragment.lifecycleScope.launch {
                        val schema = withLoading { fragment.viewModel.fetchSchema() }
                        if (schema == null) {
                            showToast(fragment.getString(CommonStrings.requestFailed))
                        }
                        if (schema != null) {
                            fragment.openSchema(schema)
                        }
                    }
                }
                C2BBindingBenefitFragment.BindingType.SKIP_TRIAL -> {
                    fragment.lifecycleScope.launch {
                        val response = withLoading { fragment.viewModel.skipTrialPeriod() }
                        // Success needs a response with code 0, and the check list must either be
                        // null or contain only passed checks.
                        if (response != null && response.code == 0) {
                            val failedChecks = response.data?.precheckResult?.checkResults
                                ?.filter { it.passed == false }
                            if (failedChecks == null || failedChecks.isEmpty()) {
                                C2BBindingBenefitFragment.hostActivity?.let { dismissSheetsOf(it) }
                                fragment.onSkipSuccess()
                                // Returns early so the failure handling below does not also run.
                                return@launch
                            }
                        }
                        C2BBindingBenefitFragment.hostActivity?.let { dismissSheetsOf(it) }
                        // Checks that did not pass block skipping the trial period.
                        val failedChecks = response?.data?.precheckResult?.checkResults
                            ?.filter { it.passed == false }
                            ?.takeIf { it.isNotEmpty() }
                        // This case covers a missing response, a non-zero code, or a null or empty
                        // check list. For example, code 1 with every check passed ends in the
                        // generic toast.
                        if (failedChecks == null) {
                            showToast(fragment.getString(CommonStrings.requestFailed))
                        }
                        if (failedChecks != null) {
                            fragment.showPrecheckFailure(response?.data?.precheckResult)
                        }
                    }
                }
            }
        }
    }
}
