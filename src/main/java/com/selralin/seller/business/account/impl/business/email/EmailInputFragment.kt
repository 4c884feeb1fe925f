/*
 * Shows a page where the user enters an email address to bind, sends a verification code to it,
 * and passes the address on once the code is sent. Two view models are created lazily and kept in
 * the host activity's viewModelStore. Typing enables the submit button. A click validates the
 * input and asks SendCodeViewModel to send the code. The fragment then observes that view model's
 * sendCodeState to show a loading dialog, show field errors, or call AddEmailVM.onCodeSent, and
 * the arguments decide whether the title offers back or logout.
 */
package com.selralin.seller.business.account.impl.business.email

import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.lifecycle.lifecycleScope
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.viewModel.AssemViewModelFactory
import com.bytedance.assem.arch.viewModel.AssemVMLazy as AssemViewModelLazy
import torravan.AssemScope2 as ViewModelScope
import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder as JediStateHolder
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsAssemFragment
import com.bytedance.i18n.android.magellan.mux.input.MuxInputUtils as InputMethodHelper
import com.bytedance.i18n.android.magellan.mux.input.InputRule
import com.bytedance.i18n.magellan.mux_business.loading.MuxLoadingDialog
import viewbinding.ext.fragmentInflateBinding as viewBinding
import account.verify2.SendCodeState
import com.selralin.seller.business.account.impl.business.code.SendCodeViewModel
import account.login2.LoginErrorHandler as AccountErrorPresenter
import account.login.PinApiException as AccountErrorMapper
import validation.InputRules as AccountInputRules
import com.selralin.seller.business.account.impl.databinding.AccountAddEmailFragmentBinding
import com.selralin.seller.foundation.account.res.R
import com.selralin.seller.business.account.service.IAccountService
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener as ThrottleClickListener
import app.registry.ServiceRegistry as ServiceLocator
import dispatchers.AppDispatchers
import kotlinx.coroutines.launch

class EmailInputFragment : AbsAssemFragment() {
    val binding by viewBinding(AccountAddEmailFragmentBinding::inflate)
    /**
     * Each view model is created on first read through the getters below. The suppliers call
     * requireActivity(), so that first read must happen after the fragment is attached, which
     * onViewCreated satisfies.
     */
    private val addEmailViewModelProperty: Lazy<AddEmailVM>
    private val sendCodeViewModelProperty: Lazy<SendCodeViewModel>

    init {
        val addEmailClass = AddEmailVM::class
        // The scope is fixed to ActivityScope, so both properties take their first branch and
        // resolve the view model from the activity's viewModelStore.
        val scope: ViewModelScope? = ViewModelScope.ActivityScope
        val addEmailNameSupplier = AssemNameFromClassCopy(addEmailClass)
        // Returns its receiver unchanged.
        val addEmailExtras: AddEmailState.() -> AddEmailState = { this }
        addEmailViewModelProperty = if (scope == ViewModelScope.ActivityScope) {
            AssemViewModelLazy(
                { addEmailClass }, addEmailNameSupplier, { JediStateHolder<AddEmailState>() },
                { requireActivity() }, { requireActivity().viewModelStore }, { AssemViewModelFactory() },
                addEmailExtras, ActivityAssemblerFromActivity(this), ViewAssemblerFromActivity(this)
            )
        } else {
            // Only activity or fragment scopes are accepted here, and a null scope falls through
            // to the fragment-scoped lazy.
            if (scope != null && scope != ViewModelScope.FragmentScope) {
                throw IllegalArgumentException("Do not support this scope here.")
            }
            AssemViewModelLazy(
                { addEmailClass }, addEmailNameSupplier, { JediStateHolder<AddEmailState>() },
                FragmentSupplier(this), FragmentViewModelStore(this), { AssemViewModelFactory() },
                addEmailExtras, FragmentAssemblerProvider(this), ViewAssemblerFromFragment(this)
            )
        }
        val sendCodeClass = SendCodeViewModel::class
        val sendCodeNameSupplier = AssemNameFromClass(sendCodeClass)
        val sendCodeExtras: SendCodeState.() -> SendCodeState = { this }
        sendCodeViewModelProperty = if (scope == ViewModelScope.ActivityScope) {
            AssemViewModelLazy(
                { sendCodeClass }, sendCodeNameSupplier, { JediStateHolder<SendCodeState>() },
                RequiredActivitySupplier(this), ActivityViewModelStoreSupplier(this), { AssemViewModelFactory() },
                sendCodeExtras, ActivityAssemblerFromFragmentActivity(this), ViewAssemblerFromActivityCopy(this)
            )
        } else {
            if (scope != null && scope != ViewModelScope.FragmentScope) {
                throw IllegalArgumentException("Do not support this scope here.")
            }
            AssemViewModelLazy(
                { sendCodeClass }, sendCodeNameSupplier, { JediStateHolder<SendCodeState>() },
                FragmentSupplierCopy(this), FragmentViewModelStoreCopy(this), { AssemViewModelFactory() },
                sendCodeExtras,
                { Assembler.of(requireActivity()).componentOf(this) },
                { Assembler.of(requireActivity()).providerOf(this) }
            )
        }
    }

    private val sendCodeViewModel: SendCodeViewModel
        get() = sendCodeViewModelProperty.value

    private val addEmailViewModel: AddEmailVM
        get() = addEmailViewModelProperty.value

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): LinearLayout {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // toString() lets both a String "1" and an Int 1 argument match below. A missing argument
        // gives null, which falls to the plain back action.
        val disableSwipe = arguments?.get("disable_swipe")?.toString()
        if (disableSwipe == "1") {
            // Offer logging out instead of going back; close the page once the logout succeeds
            binding.titleArea.addStartTextAction(getString(R.string.seller_center_log_out)) {
                val currentActivity = activity
                if (currentActivity != null) {
                    // currentActivity is captured before launching so logout gets a non-null
                    // activity. activity is read again afterwards, so nothing is finished if the
                    // fragment was detached in the meantime, and a failed logout leaves the page
                    // open.
                    lifecycleScope.launch(AppDispatchers.dispatcher()) {
                        val accountService = ServiceLocator.getService(
                            IAccountService::class.java,
                            "com/selralin/seller/business/account/service/IAccountService"
                        )
                        if (accountService.logout(currentActivity).isSuccess) {
                            activity?.finish()
                        }
                    }
                }
            }
        } else {
            // Without disable_swipe equal to 1, back simply goes to the activity.
            binding.titleArea.setBackAction {
                activity?.onBackPressed()
            }
        }
        binding.titleArea.setPrimaryText(getString(R.string.seller_add_email_page_title))
        binding.emailInput.setLabel(getString(R.string.seller_add_email_input_label))
        binding.emailInput.input.setHint(R.string.seller_add_email_input_hint)
        binding.submitButton.setText(R.string.seller_add_email_submit)
        // Only the email is entered on this page, so the code field stays hidden.
        binding.sendCodeInput.visibility = View.GONE
        binding.titleArea.binding.subtitleText.visibility = View.GONE
        binding.emailInput.inputRules = listOf(InputRule.required(), AccountInputRules.emailRule())
        binding.titleArea.setSecondaryText(getString(R.string.seller_add_email_page_text))
        // This overrides the hide above: the subtitle shows for every scene except "2sv_setting",
        // including when no scene argument is given.
        binding.titleArea.binding.subtitleText.visibility =
            if (arguments?.getString("scene") != "2sv_setting") View.VISIBLE else View.GONE
        binding.submitButton.isEnabled = false
        // Only emptiness is checked here: typing "a" enables the button, and the email format is
        // checked later on click. A null Editable counts as empty.
        binding.emailInput.setTextChangedAction { editable: Editable? ->
            binding.submitButton.isEnabled = (editable?.toString() ?: "").length > 0
        }
        binding.submitButton.setOnClickListener(object : ThrottleClickListener(300L) {
            override fun onDebouncedClick(view: View?) {
                if (view != null) {
                    // validateInput applies the required and email rules set above, so nothing is
                    // sent for an empty or malformed address.
                    if (binding.emailInput.validateInput()) {
                        sendCodeViewModel.sendEmailCodeForBind(binding.emailInput.getText().toString())
                    }
                }
            }
        })
        InputMethodHelper.showKeyboard(binding.emailInput.input, this, 300L)
        // One dialog is made for each created view. Loading shows it, and both success and error
        // hide it.
        val dialog = MuxLoadingDialog(requireContext())
        sendCodeViewModel.asyncSubscribe(
            SendCodeState::sendCodeState,
            viewLifecycleOwner,
            onError = { error ->
                dialog.hide()
                val accountError = error as? AccountErrorMapper
                if (accountError != null) {
                    AccountErrorPresenter.handleErrorForField(accountError, binding.emailInput, null, binding.emailInput, null)
                }
            },
            onLoading = {
                dialog.show()
            },
            onSuccess = {
                dialog.hide()
                addEmailViewModel.onCodeSent(
                    binding.emailInput.getText().toString(),
                    arguments?.getString("scene")
                )
            }
        )
    }
}
