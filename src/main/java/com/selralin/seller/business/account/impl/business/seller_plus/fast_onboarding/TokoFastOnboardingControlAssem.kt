/*
 * Picks which onboarding page fills the activity's fragment container. When the view is ready, it
 * reads the launch intent and asks the activity-scoped view model to do one of four things: submit
 * an auth code, show the idle page, show an error, or check the account. It then watches
 * view-model state. Each new currentPage becomes a fresh fragment that replaces the container's
 * content. The tokoAuthAccount request's error, loading and success outcomes are turned back into
 * view-model calls. The loading flag shows or dismisses a single dialog.
 */
package com.selralin.seller.business.account.impl.business.seller_plus.fast_onboarding

import com.bytedance.assem.arch.viewModel.VMScope
import com.bytedance.assem.arch.viewModel.assemViewModel
import account.twosv.ThirdPartyAuthConfig
import codepoint.CodePointInfo
import codepoint.HookCallback
import codepoint.HookInvoker
import com.bytedance.assem.arch.view.UIContentAssem
import com.bytedance.i18n.magellan.mux_business.loading.MuxLoadingDialog
import com.selralin.seller.business.account.impl.business.seller_plus.fast_onboarding.fragment.CylaVikWelcomeFragment
import com.selralin.seller.business.account.impl.business.seller_plus.fast_onboarding.fragment.TokoAccountErrorFragment
import com.selralin.seller.business.account.impl.business.seller_plus.fast_onboarding.fragment.TokoAccountErrorFragment.Companion.CylaVikErrorType
import com.selralin.seller.business.account.impl.business.seller_plus.fast_onboarding.fragment.TokoFastOnboardingFragment
import com.selralin.seller.business.account.impl.business.seller_plus.fast_onboarding.fragment.TokoPreOnboardingFragment
import com.selralin.seller.business.account.impl.business.seller_plus.fast_onboarding.vm.TokoFastOnboardingViewModel
import com.selralin.seller.business.account.impl.business.seller_plus.verification.fast_onboard.CylaVikEmailSendCodeFragment
import com.selralin.seller.business.account.impl.business.seller_plus.verification.fast_onboard.CylaVikPhoneSendCodeFragment
import app.seller.enums.ResultStatus
import cylavik.CylaVikState as TokoFastOnboardingAssemState
import app.resources.ResourceIds
import app.resources.ViewIds
import app.toast.MuxToast
import ui.touch.TransactionHelper
import text.util.intOrDefault
import androidx.fragment.app.Fragment
import android.view.View

class TokoFastOnboardingControlAssem : UIContentAssem() {

  private val vm by assemViewModel<TokoFastOnboardingViewModel>(scope = VMScope.Activity)

  /**
   * Returns true only when the activity exists and both auth_code and code_verifier are non-empty;
   * a missing extra is treated as an empty string.
   */
  private fun checkAuthParams(): Boolean {
    val activity = activity ?: return false

    val authCode = activity.intent.getStringExtra("auth_code") ?: ""
    val codeVerifier = activity.intent.getStringExtra("code_verifier") ?: ""

    return authCode.isNotEmpty() && codeVerifier.isNotEmpty()
  }

  /**
   * Computed once on first access, which happens inside the tokoAuthAccount callbacks, and then
   * fixed; it decides whether a failed auth closes the activity and which flag showIdle receives.
   */
  private val hasAuthParams by lazy { checkAuthParams() }


  override fun onContainerViewReady(view: View) {
    val activity = activity ?: return

    // Start onboarding flow
    val authCode = activity.intent.getStringExtra("auth_code") ?: ""
    val codeVerifier = activity.intent.getStringExtra("code_verifier") ?: ""
    // Both values are required: for example auth_code "abc" with no code_verifier skips
    // submitAuthCode and falls through to the scene dispatch.
    if (authCode.isNotEmpty() && codeVerifier.isNotEmpty()) {
      vm.submitAuthCode(authCode, codeVerifier)
    } else {
      // Extras are read through toString(), so the scene can arrive as an Int or a numeric String.
      // Anything missing or non-numeric goes to startCylaVik.
      when(activity.intent?.extras?.get("extra_fast_onboard_scene")?.toString()?.toIntOrNull()) {
        3 -> {
          vm.showIdle(false)
        }
        1 -> {
          // Error type 0 shows the linked-account error, 1 parses a precheck status from another
          // extra, and any other value shows the Status_Others precheck error.
          val errorType = activity.intent?.extras?.get("extra_error_type")?.toString()?.toIntOrNull().intOrDefault(1)
          when(errorType) {
            0 -> {
              vm.showError(
                CylaVikErrorType.ErrorLinked(true),
                false)
            }
            1 -> {
              fun parseErrorState(): CylaVikErrorType {
                val errorDate = activity.intent?.extras?.get("error_type_precheck_date")?.toString().orEmpty()
                // Compares the extra, parsed as an Int, with each ResultStatus's getValue(); a
                // value that matches no status yields Status_Others.
                val errorType = enumValues<ResultStatus>().find { it.getValue() == errorDate.toIntOrNull() } ?: ResultStatus.Status_Others
                return CylaVikErrorType.ErrPrecheck(errorType)
              }
              vm.showError(
                parseErrorState(),
                false
              )
            }
            else -> {
              vm.showError(
                CylaVikErrorType.ErrPrecheck(ResultStatus.Status_Others),
                false)
            }
          }
        }
        else -> {
          vm.checkAccount()
        }
      }
    }

    selectSubscribe(vm, TokoFastOnboardingAssemState::currentPage) {
      // A null page leaves whatever fragment is already in the container.
      val currentPage = it ?: return@selectSubscribe

      val fragment: Fragment = createPageFragment(currentPage.fragmentType)
      fragment.let {
        val transaction = TransactionHelper.prepare(activity.supportFragmentManager.beginTransaction())
          .replace(ViewIds.fragmentContainer, it)
        // Only pages flagged addToBackStack can be returned to with Back; the others replace the
        // container without a history entry.
        if (currentPage.addToBackStack) {
          transaction.addToBackStack(null)
            .commit()
        } else {
          transaction.commit()
        }
      }
    }
    // The error path clears page info and closes the activity only when it was launched with auth
    // params, so a failed check in the other cases stays on screen.
    vm.asyncSubscribe(
      TokoFastOnboardingAssemState::tokoAuthAccount,
      this,
      onError = { e ->
        val errorMessage = e.message.orEmpty()
        // 取消不展示错误文案
        if(errorMessage !in ThirdPartyAuthConfig.cancelReasons) {
          // The toast uses a fixed auth error string, not the exception message, and is skipped
          // when the message is one of the cancel reasons.
          MuxToast.showApp(context?.getString(ResourceIds.authErrorMessage))
        }
        vm.clearPageInfo()
        if (hasAuthParams) {
          activity.finish()
        }
      },
      onLoading = {
        vm.startLoading()
      },
      onSuccess = {
        if (it != null) {
          // Prefills email and phone from the returned account and shows the idle page with true
          // only when no auth params were present; a null result skips this but still clears page
          // info.
          vm.updateEmail(it.email)
          vm.updatePhoneNumber(it.mobile)
          vm.markPrefilled()
          vm.showIdle(!hasAuthParams)
        }
        vm.clearPageInfo()
      }
    )
    // One dialog instance serves every loading change, so dismiss acts on the same dialog that
    // show opened.
    val loadingDialog = MuxLoadingDialog(activity)
    selectSubscribe(vm, TokoFastOnboardingAssemState::loading) {
      if (it) {
        showLoadingDialog(
          loadingDialog,
          CodePointInfo("dzBzEhYzVN7TXkQpSgLKdZaIY8xc9Z+RXBAPzKZmrYhlb4+ioOzEApnKA3wRY4pt7v/XJoEoNL05oyGODqK00NZ1DD8V6OVVrrFwt19jpostD3bMp56rlpt/ptK5bhXZxfMgnZPU9OfKlGWzDL0Q", null)
        )
      } else {
        loadingDialog.dismiss()
      }
    }
  }

  // Shows the dialog through the code-point hook, which may intercept the call
  private fun showLoadingDialog(dialog: MuxLoadingDialog, info: CodePointInfo) {
    // The hook receives the dialog, an empty argument array and a void signature. If preInvoke
    // reports an interception, show is skipped and postInvoke gets false; otherwise show runs and
    // postInvoke gets true.
    val invoker = HookInvoker()
    val args = arrayOf<Any?>()
    val callback = HookCallback(false, "()V", info)
    if (invoker.preInvoke(300000, "com/bytedance/i18n/magellan/mux_business/loading/MuxLoadingDialog", "show", dialog, args,
        "void", callback).isIntercepted()) {
      invoker.postInvoke(null, 300000, "com/bytedance/i18n/magellan/mux_business/loading/MuxLoadingDialog", "show", dialog, args,
        callback, false)
      return
    }
    dialog.show()
    invoker.postInvoke(null, 300000, "com/bytedance/i18n/magellan/mux_business/loading/MuxLoadingDialog", "show", dialog, args, callback,
      true)
  }

  /**
   * Builds a new fragment on every call. Only the send-code and error states pass arguments; the
   * idle, loading and success pages are built with no arguments.
   */
  private fun createPageFragment(
    type: CylaVikState) : Fragment {
    // The when covers every CylaVikState case, and each send-code state passes all of its
    // fields to newInstance.
    return when(type) {
      is CylaVikState.IdleState -> {
        CylaVikWelcomeFragment()
      }
      is CylaVikState.LoadingState -> {
        TokoPreOnboardingFragment()
      }
      is CylaVikState.SuccessState -> {
        TokoFastOnboardingFragment()
      }
      is CylaVikState.PhoneSendCode -> {
        CylaVikPhoneSendCodeFragment.newInstance(type.phoneNumber, type.password, type.countDown, type.sendCodeType, type.ticket, type.verifyTicket)
      }
      is CylaVikState.EmailSendCode -> {
        CylaVikEmailSendCodeFragment.newInstance(type.email, type.password, type.countDown, type.sendCodeType, type.ticket, type.verifyTicket)
      }
      is CylaVikState.Error -> {
        TokoAccountErrorFragment.newInstance(type.errorType)
      }
    }
  }
}
