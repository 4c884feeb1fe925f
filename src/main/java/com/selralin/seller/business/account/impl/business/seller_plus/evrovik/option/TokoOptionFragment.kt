/*
 * Shows a choice between linking an existing Toko account and creating a new one, then starts the
 * chosen flow through TokoBindingViewModel. Once the view exists, it finishes every other tracked
 * activity and then wires the option view and the button. The button label follows the option
 * state, both at setup and on each toggle. A debounced click starts the link login directly, or
 * first asks for confirmation before running the fast-onboarding login. Toggles and clicks are
 * reported to ClickTracker.
 */
package com.selralin.seller.business.account.impl.business.seller_plus.evrovik.option

import app.activity.ActivityTracker
import app.analytics.ClickTracker
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bytedance.assem.arch.viewModel.assemViewModel
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsAssemFragment
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.magellan.pulse.dialog.PulseAlertDialog
import com.selralin.seller.business.account.impl.business.seller_plus.evrovik.TokoBindingViewModel
import com.selralin.seller.business.account.impl.databinding.AccountTokoOptionFragmentBinding
import app.albedor.PageTrackable
import resources.R
import viewbinding.ext.fragmentInflateBinding

class TokoOptionFragment : AbsAssemFragment(), PageTrackable {

    /**
     * The whole view comes from this binding, so onCreateView returns its root instead of
     * inflating with the inflater it is given.
     */
    private val binding: AccountTokoOptionFragmentBinding by fragmentInflateBinding(AccountTokoOptionFragmentBinding::inflate)

    private val viewModel by assemViewModel<TokoBindingViewModel>()

    override fun getPopupId(): String {
        return "migration_type_page"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Finish every other open activity so only the host of this page remains.
        ActivityTracker.allActivities()
            .filter { it != activity }
            .forEach { it.finish() }
        // Runs after the other activities are finished, and reads the option view's current state
        // to set the first label.
        setupViews()
    }

    private fun bindTokoAccount() {
        val viewModel = viewModel
        // Only reached from the confirm action of the dialog, which is the create-new path.
        viewModel.loginWithTokoForFastOnboarding(requireActivity())
    }

    private fun linkAccount() {
        // Used when the yes option is checked at the moment of the click.
        viewModel.startTokoLogin(requireActivity())
    }

    private fun showConfirmDialog() {
        val string = getString(R.string.account_fast_onboarding_toko_account_option_confirm_title)
        val string2 = getString(R.string.account_fast_onboarding_toko_account_option_confirm_tip)
        val string3 = getString(R.string.account_fast_onboarding_toko_account_option_confirm_confirm_action)
        val string4 = getString(R.string.account_fast_onboarding_toko_account_option_confirm_cancel_action)
        // Only the confirm action gets a handler here, so cancelling just closes the dialog
        // without starting any login.
        val dialog = PulseAlertDialog.create(
            string,
            string2,
            string3,
            string4,
            {
                bindTokoAccount()
                true
            },
            actionDirection = 0,
        )
        val fragmentManager = childFragmentManager
        // Using the child fragment manager ties the dialog to this fragment.
        dialog.show(fragmentManager, "")
    }

    private fun setupViews() {
        // Same label rule as onToggleChanged, but it sends no tracking event, so setup is not
        // logged as a toggle.
        binding.button.text = if (binding.optionView.isYesChecked) {
            getString(R.string.account_fast_onboarding_toko_account_option_link)
        } else {
            getString(R.string.account_fast_onboarding_toko_account_option_create_new)
        }
        binding.optionView.setOnChoiceChanged { on -> onToggleChanged(on) }
        // Clicks are debounced by 300 ms.
        binding.button.setOnClickListener(object : DebouncedClickListener(300L) {
            override fun onDebouncedClick(v: View?) {
                // A click with a null view does nothing and reports nothing.
                if (v != null) {
                    // The option state is read at click time, so the latest toggle decides the
                    // flow.
                    if (binding.optionView.isYesChecked) {
                        linkAccount()
                        ClickTracker.reportModuleClick("account_linking", "start_linking_account")
                    } else {
                        // This event is sent when the button is pressed, even if the user later
                        // cancels the dialog.
                        showConfirmDialog()
                        ClickTracker.reportModuleClick("fast_onboarding", "create_account")
                    }
                }
            }
        })
    }

    private fun onToggleChanged(on: Boolean) {
        binding.button.text = if (on) {
            getString(R.string.account_fast_onboarding_toko_account_option_link)
        } else {
            getString(R.string.account_fast_onboarding_toko_account_option_create_new)
        }
        // For example, on=true reports ("account_linking", "link_account") and on=false reports
        // ("fast_onboarding", "fast_onboard").
        val component = if (on) "account_linking" else "fast_onboarding"
        ClickTracker.reportModuleClick(component, if (on) "link_account" else "fast_onboard")
    }
}
