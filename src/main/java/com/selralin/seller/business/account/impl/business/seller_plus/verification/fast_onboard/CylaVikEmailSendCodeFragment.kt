/*
 * Runs the email verification-code step of the fast onboarding flow. Email, password, countdown,
 * both tickets and the send type are written into the fragment arguments at creation and read back
 * when the user asks for a code or submits. Code requests and post-login checks go through an
 * activity-scoped onboarding view model, while the final bind goes through sendCodeVM.
 * Subscriptions to sendCodeState keep the code input's countdown in step with each send result.
 */
package com.selralin.seller.business.account.impl.business.seller_plus.verification.fast_onboard

import account.login.PinApiException
import account.login2.ensureArguments
import account.twosv.AccountEntryType
import app.analytics.ClickTracker
import account.login2.LoginErrorHandler
import app.resources.R
import app.toast.MuxToast
import com.bytedance.assem.arch.viewModel.assemViewModel as viewModel
import com.bytedance.assem.arch.viewModel.VMScope
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.selralin.seller.business.account.impl.business.seller_plus.fast_onboarding.fragment.TokoAccountErrorFragment
import com.selralin.seller.business.account.impl.business.seller_plus.fast_onboarding.vm.TokoFastOnboardingViewModel
import com.selralin.seller.business.account.impl.business.seller_plus.verification.TokoEmailSendCodeFragment
import cylavik.CylaVikState
import android.os.Bundle
import android.view.View
import text.util.ifEmpty as ifEmptyOr
import text.util.ifNull as orDefault

class CylaVikEmailSendCodeFragment : TokoEmailSendCodeFragment() {

  companion object {
    /**
     * All values are written into the arguments bundle before the fragment is attached, so they
     * are there for the ticket getters and the superclass accessors once the view exists.
     */
    fun newInstance(
      email: String,
      password: String,
      countDown: Int,
      sendCodeType: AccountEntryType,
      ticket: String,
      verifyTicket: String,
    ): CylaVikEmailSendCodeFragment {
      return CylaVikEmailSendCodeFragment().apply {
        setEmail(email)
        setCountDown(countDown)
        setPassword(password)
        saveTicket(ticket)
        saveVerifyTicket(verifyTicket)
        saveSendType(sendCodeType)
      }
    }

  }

  /**
   * Scoped to the activity, so this fragment reads and drives the same onboarding state as any
   * other user of that activity scope.
   */
  private val cylaVikVM: TokoFastOnboardingViewModel by viewModel(scope = VMScope.Activity)

  private fun saveTicket(ticket: String) {
    ensureArguments().putString("KEY_TICKET", ticket)
  }

  private fun getTicket(): String {
    // When there are no arguments or the key is absent, the result falls back to what orDefault
    // returns for null.
    return arguments?.getString("KEY_TICKET").orDefault()
  }

  private fun saveVerifyTicket(ticket: String) {
    ensureArguments().putString("KEY_VERIFY_TICKET", ticket)
  }

  private fun getVerifyTicket(): String {
    return arguments?.getString("KEY_VERIFY_TICKET").orDefault()
  }

  private fun saveSendType(sendType: AccountEntryType) {
    ensureArguments().putSerializable("KEY_SEND_TYPE", sendType)
  }

  override fun getPopupId(): String {
    return "signup_with_toko_page_submission_email"
  }

  /**
   * PinApiException code 1007 opens the linked-account error screen. Any other failure shows a
   * toast with the exception message, or with the bind-failed string when that message is null or
   * empty.
   */
  override fun handleError(throwable: Throwable) {
    val errCode = (throwable as? PinApiException)?.code
    if (errCode == 1007) { // linked
      cylaVikVM.showError(
        TokoAccountErrorFragment.Companion.CylaVikErrorType.ErrorLinked(false), false)
    } else {
      MuxToast.showApp(
        msg = throwable.message.orEmpty().ifEmptyOr(getString(R.string.str_toko_email_bind_failed))
      )
    }
  }

  /**
   * After a successful login, control passes to the view model's account check.
   */
  override fun navigateAfterLogin() {
    cylaVikVM.checkAccount()
  }

  /**
   * The ticket always comes from the arguments. The overallError flag mirrors whether the shared
   * state is currently prefilled.
   */
  override fun requestSendCode(email: String, password: String) {
    cylaVikVM.sendEmailCodeForTokoRegister(
      email = email, ticket = getTicket(), overallError = cylaVikVM.currentState.isPrefilled)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    binding.codeInput.setOnSendCodeClickListener {
      requestSendCode(email, password)
    }
    // Taps that follow each other within 300 ms are collapsed, which keeps the bind request from
    // being sent twice.
    binding.submitButton.setOnClickListener(object : DebouncedClickListener(300L) {
      override fun onDebouncedClick(v: View?) {
        // A click with no view does nothing: it is neither tracked nor sent.
        if (v != null) {
          ClickTracker.reportPageClick(getPopupId(), "send_code")
          sendCodeVM.bindTokoWithEmail(
            email = email, password = password,
            code = binding.codeInput.getText().toString(),
            // the ticket from the arguments is used when the state has none
            ticket = cylaVikVM.currentState.tokoEmailSendCodeState.ticket.ifEmpty {
              getTicket()
            },
            verifyTicket = getVerifyTicket(),
          )
        }
      }
    })

    // Both the error and success branches show the countdown again, and the field-level error is only
    // routed for PinApiException; other failures leave the field without a message.
    cylaVikVM.asyncSubscribe(CylaVikState::sendCodeState,
      viewLifecycleOwner, onError = {
        binding.codeInput.showCountDown()
        (it as? PinApiException)?.let { pinEx ->
          LoginErrorHandler.handleErrorForField(pinEx, codeInputView = binding.codeInput)
        }
      }, onSuccess = {
        binding.codeInput.showCountDown()
      })
    // Each change of sendCodeState restarts the countdown from whatever countdown value
    // tokoEmailSendCodeState holds at that moment.
    cylaVikVM.selectSubscribe(CylaVikState::sendCodeState) {
      binding.codeInput.startCountDown(cylaVikVM.currentState.tokoEmailSendCodeState.countdown)
    }
  }
}
