/*
 * Collects an email address, requests a verification code for it, and reports the outcome as
 * events, with page text, back handling, request type and final result all chosen by the
 * EmailActionType read from the fragment arguments. onViewCreated wires the views, the sendCodeVM
 * subscription, a back-press callback and a finish action on the PageHost activity.
 * sendVerificationCode picks the request for the current type, and sendCodeState changes drive the
 * loading dialog, error display and an EmailVerification event. When the host finishes,
 * publishResultAndFinish reads the activity-scoped editEmailVM to post a success or cancel event,
 * unless the user switched to EditPhoneActivity, which navigatedToPhone records.
 */
package com.selralin.seller.business.account.impl.business.info_input.email

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.activity.OnBackPressedCallback
import androidx.core.view.isVisible
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import accountevent.AddPhoneOrEmailEvent
import accountevent.EmailResultEvent
import accountevent.EmailTtEvent
import accountevent.ImageOptions
import app.activity.ActivityTracker
import account.login.PinApiException
import assem.viewmodel.SuccessState
import codepoint.CodePointInfo
import codepoint.HookCallback
import codepoint.HookInvoker
import com.bytedance.assem.arch.viewModel.VMScope
import com.bytedance.assem.arch.viewModel.assemViewModel
import com.bytedance.i18n.android.magellan.mux.input.InputRule
import com.bytedance.i18n.android.magellan.mux.input.MuxInputUtils
import com.bytedance.i18n.magellan.mux_business.dialog.ActionButtonModel
import com.bytedance.i18n.magellan.mux_business.dialog.MuxAlertDialog
import com.bytedance.i18n.magellan.mux_business.loading.MuxLoadingDialog
import com.bytedance.router.SmartRouter as Router
import com.quadador.i18n.library.eventbus.core.postEvent
import com.selralin.seller.business.account.impl.business.base.AbsLoginFragment
import com.selralin.seller.business.account.impl.business.code.SendCodeViewModel
import com.selralin.seller.business.account.impl.business.info_input.phone.EditPhoneActivity
import com.selralin.seller.business.account.impl.databinding.AccountAddEmailFragmentBinding
import executor.ExecutorDispatchers
import app.email.verify.EmailActionType
import app.email.verify.EmailVerification
import app.email.verify.findEmailActionByKey
import validation.InputRules
import kotlinx.coroutines.launch
import loginhost.PageHost
import account.login2.LoginErrorHandler
import account.login2.VerifyIdCache
import text.util.intOrDefault
import editphone.EditPhoneType
import resources.R
import router.RouteNavigator
import account.verify2.SendCodeState
import analytics.events.PageEventTracker
import app.seller.enums.VerificationCodeSendType
import viewbinding.ext.fragmentInflateBinding

/**
 * Keys into the fragment's arguments Bundle, except ARGS_EDIT_PHONE_TYPE, which is only written
 * into the Intent that starts EditPhoneActivity.
 */
private const val ARGS_DISABLE_SWIPE = "disable_swipe"
private const val ARGS_FINSIH_PREV_PAGE_IF_CANCEL = "finish_prev_page_if_cancel"
/**
 * Route opened after a successful ADD_EMAIL or ADD_EMAIL_FOR_2SV result, and only when the router
 * reports it can open it.
 */
private const val ARGS_NEXT_SCHEMA = "next_schema"
/**
 * Presence marker: a missing value means first entry; applyEnterTransition stores 0 so later
 * onCreate calls on the same arguments choose the other transition.
 */
private const val ARGS_FIRST_ENTER = "first_enter"
/**
 * Passed to the change-email code request; a missing ticket becomes an empty string.
 */
private const val ARGS_TICKET = "ticket"
private const val ARGS_EDIT_EMAIL_TYPE = "edit_email_type"
private const val ARGS_EDIT_PHONE_TYPE = "edit_phone_type"

class EditEmailInputFragment : AbsLoginFragment() {

  /**
   * Filled only by the go-login button of the error-1023 dialog in ADD_EMAIL_OR_PHONE_FOR_TT, then
   * sent inside the cancel EmailTtEvent when the host finishes.
   */
  private val extras = mutableMapOf<String, Any?>()

  internal val binding by fragmentInflateBinding(AccountAddEmailFragmentBinding::inflate)

  /**
   * Obtained without a VMScope argument, unlike editEmailVM; it issues the send-code requests and
   * its sendCodeState is observed in observeSendCodeState.
   */
  private val sendCodeVM by assemViewModel(SendCodeViewModel::class)

  /**
   * Set just before finishing to open EditPhoneActivity, so publishResultAndFinish posts no email
   * event for the two add-email-or-phone types.
   */
  private var navigatedToPhone = false

  /**
   * Activity-scoped; publishResultAndFinish reads its loginState and extraMap, so its success
   * state decides which result event goes out.
   */
  private val editEmailVM by assemViewModel(SendCodeViewModel::class, VMScope.Activity)

  /**
   * The when covers every EmailActionType with no else branch, so adding an enum entry will not
   * compile until it gets an id here.
   */
  override fun getPopupId(): String {
    return when (actionType()) {
      EmailActionType.CHANGE_EMAIL -> "change_email"
      EmailActionType.CHANGE_EMAIL_FOR_SHOP -> "change_email_for_shop"
      EmailActionType.ADD_EMAIL -> "add_email"
      EmailActionType.ADD_EMAIL_FOR_2SV -> "add_email_2sv"
      EmailActionType.ADD_EMAIL_OR_PHONE -> "add_email_or_phone"
      EmailActionType.ADD_EMAIL_OR_PHONE_FOR_TT -> "tt_signup_add_info"
      EmailActionType.ADD_EMAIL_FOR_SHOP -> "add_email_for_shop"
      EmailActionType.ADD_EMAIL_FOR_SELLER -> "add_email_for_seller"
      EmailActionType.CHANGE_EMAIL_FOR_SELLER -> "change_email_for_seller"
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Runs in onCreate so the transition applies as the page enters; for ADD_EMAIL_OR_PHONE it
    // also writes into arguments.
    applyEnterTransition()
    // Instantiates the host-scoped view model
    editEmailVM.hashCode()
  }

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): LinearLayout {
    // binding.root is typed LinearLayout, which is why this override narrows its return type.
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // setupViews must run before the subscription and the rules below, since it sets title actions
    // and texts that depend on the action type.
    setupViews()
    observeSendCodeState()
    binding.sendCodeInput.isVisible = false
    binding.emailInput.inputRules =
        listOf(
            InputRules.ALPHABET_DIGIT_WITHOUT_SPACE_AND_STANDARD_SYMBOLS,
            InputRules.EMAIL_NO_SPACE
        )

    // Disabled until the field has text; only emptiness is checked, e.g. typing "a" enables the
    // button and clearing it disables it again, with no format check.
    binding.submitButton.isEnabled = false
    // The keyboard opens after 300 ms rather than at once.
    MuxInputUtils.showKeyboardDelayed(binding.emailInput.input, this, 300L)
    binding.emailInput.setTextChangedAction {
      // A null text is treated as empty through orEmpty.
      binding.submitButton.isEnabled = it?.toString().orEmpty().isNotEmpty()
    }
    binding.submitButton.setOnClickListener(SendCodeClickListener(300L, this))

    // The callback is enabled and bound to viewLifecycleOwner, so while the view exists every back
    // press goes to handleBackPress instead of the default activity behavior.
    activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
      override fun handleOnBackPressed() {
        handleBackPress()
      }
    })

    (activity as? PageHost)?.addFinishAction {
      // Registered only when the activity is a PageHost; otherwise no result event is posted
      // through this route.
      publishResultAndFinish()
    }

    // Observes the activity lifecycle, not the view's, so this fires when the host activity is
    // destroyed.
    activity?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
      override fun onDestroy(owner: LifecycleOwner) {
        onFragmentDestroyed()
      }
    })
  }

  fun onFragmentDestroyed() {
  }

  // Shows the dialog through the code-point hook, which may intercept the call
  private fun showLoadingDialog(loadingDialog: MuxLoadingDialog, codePointInfo: CodePointInfo) {
    val invoker = HookInvoker()
    val args = arrayOf<Any?>()
    val callback = HookCallback(false, "()V", codePointInfo)
    // If the hook reports interception, show is skipped and postInvoke gets false; otherwise the
    // dialog is shown and postInvoke gets true.
    if (invoker.preInvoke(300000, "com/bytedance/i18n/magellan/mux_business/loading/MuxLoadingDialog", "show",
            loadingDialog, args, "void", callback).isIntercepted()) {
      invoker.postInvoke(null, 300000, "com/bytedance/i18n/magellan/mux_business/loading/MuxLoadingDialog", "show",
          loadingDialog, args, callback, false)
      return
    }
    loadingDialog.show()
    invoker.postInvoke(null, 300000, "com/bytedance/i18n/magellan/mux_business/loading/MuxLoadingDialog", "show",
        loadingDialog, args, callback, true)
  }

  /**
   * Resolution order: a String key via findEmailActionByKey, then a Serializable EmailActionType
   * under the same key, then ADD_EMAIL; e.g. null arguments give ADD_EMAIL. It is re-evaluated on
   * each call.
   */
  private fun actionType() = arguments?.getString(ARGS_EDIT_EMAIL_TYPE)?.findEmailActionByKey() ?: (arguments?.getSerializable(ARGS_EDIT_EMAIL_TYPE) as? EmailActionType) ?: EmailActionType.ADD_EMAIL

  fun setupViews() {
    when (actionType()) {
      EmailActionType.ADD_EMAIL -> {
        binding.titleArea.clearNavActions()
        binding.titleArea.setPrimaryText(getString(R.string.account_add_email_title))
        binding.emailInput.setLabel(getString(R.string.account_email_tip))
        binding.submitButton.setText(R.string.account_add_end)
        binding.emailInput.input.setHint(R.string.account_email_input_guide)
        binding.titleArea.setSecondaryText(getString(R.string.account_add_email_desc))
        binding.titleArea.binding.subtitleText.isVisible = true
        // True only when the value's toString is "1", so a String "1" or Int 1 match, while "true"
        // does not.
        val disableSwipe = arguments?.get(ARGS_DISABLE_SWIPE)?.toString() == "1"
        if (disableSwipe) {
          binding.titleArea.addEndTextAction(getString(R.string.account_verify_skip_btn)) {
            // With swipe disabled, a skip action replaces the back action; TitleCloseLambda runs
            // in the activity's lifecycleScope on the main dispatcher, so it is cancelled if the
            // activity is destroyed.
            activity?.lifecycleScope?.launch(ExecutorDispatchers.mainDispatcher, block = TitleCloseLambda(this@EditEmailInputFragment))
          }
        } else {
          binding.titleArea.setBackAction {
            activity?.onBackPressed()
          }
        }
      }

      EmailActionType.ADD_EMAIL_FOR_2SV -> {
        binding.titleArea.clearNavActions()
        binding.titleArea.setPrimaryText(getString(R.string.account_add_email_title))
        binding.emailInput.setLabel(getString(R.string.account_email_tip))
        binding.submitButton.setText(R.string.account_add_end)
        binding.emailInput.input.setHint(R.string.account_email_input_guide)
        binding.titleArea.binding.subtitleText.isVisible = false
        binding.titleArea.setBackAction {
          activity?.onBackPressed()
        }
      }
      EmailActionType.ADD_EMAIL_OR_PHONE -> {
        binding.titleArea.clearNavActions()
        binding.titleArea.setPrimaryText(getString(R.string.account_phone_email_page_title))
        binding.emailInput.setLabel(getString(R.string.account_email_tip))
        binding.submitButton.setText(R.string.account_add_end)
        binding.emailInput.input.setHint(R.string.account_email_input_guide)
        binding.titleArea.setSecondaryText(getString(R.string.account_phone_email_page_desc))
        binding.titleArea.binding.subtitleText.isVisible = true
        binding.titleArea.addEndTextAction(getString(R.string.account_phone_email_page_left_btn)) {
          // The flag is set before finish so the finish action already sees it; activity is still
          // non-null after finish(), so the new page starts from the same host.
          navigatedToPhone = true
          activity?.finish()
          val host = activity ?: return@addEndTextAction
          val intent = Intent(context, EditPhoneActivity::class.java)
          // All current arguments are copied, so the phone page gets the same configuration plus
          // its own EditPhoneType.
          intent.putExtras(arguments ?: Bundle())
          intent.putExtra(ARGS_EDIT_PHONE_TYPE, EditPhoneType.ADD_EMAIL_OR_PHONE)
          host.startActivity(intent)
        }.addStartTextAction(getString(R.string.account_verify_skip_btn)) {
          activity?.lifecycleScope?.launch(ExecutorDispatchers.mainDispatcher, block = TitleCloseSecondLambda(this@EditEmailInputFragment))
        }
      }

      EmailActionType.ADD_EMAIL_OR_PHONE_FOR_TT -> {
        binding.titleArea.clearNavActions()
        binding.titleArea.setPrimaryText(getString(R.string.account_tt_add_email_or_phone_title))
        binding.titleArea.setSecondaryText(getString(R.string.account_tt_add_email_or_phone_desc))
        binding.emailInput.setLabel(getString(R.string.account_email_tip))
        binding.submitButton.setText(R.string.account_add_end)
        binding.emailInput.input.setHint(R.string.account_email_input_guide)
        binding.titleArea.binding.subtitleText.isVisible = true

        binding.titleArea.addEndTextAction(getString(R.string.account_add_phone_left_btn)) {
          // Logs the add_phone click before the switch happens.
          eventLogger.reportButtonClick("add_phone").send()
          navigatedToPhone = true
          activity?.finish()
          val host = activity ?: return@addEndTextAction
          val intent = Intent(context, EditPhoneActivity::class.java)
          intent.putExtras(arguments ?: Bundle())
          intent.putExtra(ARGS_EDIT_PHONE_TYPE, EditPhoneType.ADD_EMAIL_OR_PHONE_FOR_TT)
          host.startActivity(intent)
        }.setBackAction {
          activity?.onBackPressed()
        }
      }

      EmailActionType.CHANGE_EMAIL -> {
        binding.titleArea.clearNavActions()
        binding.titleArea.setPrimaryText(getString(R.string.account_change_email_title))
        binding.emailInput.setLabel(getString(R.string.account_email_tip))
        binding.submitButton.setText(R.string.account_add_end)
        binding.emailInput.input.setHint(R.string.account_email_input_guide)
        binding.titleArea.binding.subtitleText.isVisible = true
        binding.titleArea.setSecondaryText(getString(R.string.account_change_email_desc))
        binding.titleArea.setBackAction {
          activity?.onBackPressed()
        }
      }

      // The four shop and seller types share one layout; only the title differs, the add types
      // getting account_add_email_for_shop and the change types the change-email title.
      EmailActionType.CHANGE_EMAIL_FOR_SHOP,
      EmailActionType.ADD_EMAIL_FOR_SHOP,
      EmailActionType.ADD_EMAIL_FOR_SELLER,
      EmailActionType.CHANGE_EMAIL_FOR_SELLER -> {
        binding.titleArea.clearNavActions()
        binding.titleArea.setPrimaryText(
            getString(
                if (actionType() == EmailActionType.ADD_EMAIL_FOR_SHOP || actionType() == EmailActionType.ADD_EMAIL_FOR_SELLER) {
                  R.string.account_add_email_for_shop
                } else {
                  R.string.account_change_email_title
                }
            )
        )
        binding.emailInput.setLabel(getString(R.string.account_email_tip))
        binding.submitButton.setText(R.string.account_add_end)
        binding.emailInput.input.setHint(R.string.account_email_input_guide)
        binding.titleArea.binding.subtitleText.isVisible = true
        binding.titleArea.setSecondaryText(getString(R.string.account_update_compliance_email_desc))
        binding.titleArea.setBackAction {
          activity?.onBackPressed()
        }
      }
    }
  }

  fun applyEnterTransition() {
    when (actionType()) {
      EmailActionType.ADD_EMAIL_OR_PHONE_FOR_TT -> {
        activity?.overridePendingTransition(R.anim.enter_phone_page, R.anim.exit_phone_page)
      }

      EmailActionType.ADD_EMAIL_OR_PHONE -> {
        // The first entry uses the standard page animation; re-entries, where the marker exists,
        // use the phone-page animation.
        if (arguments?.get(ARGS_FIRST_ENTER) == null) {
          arguments?.putInt(ARGS_FIRST_ENTER, 0)
          activity?.overridePendingTransition(R.anim.enter_page, R.anim.exit_page)
        } else {
          activity?.overridePendingTransition(R.anim.enter_phone_page, R.anim.exit_phone_page)
        }
      }

      else -> {
        activity?.overridePendingTransition(R.anim.enter_page, R.anim.exit_page)
      }
    }
  }

  /**
   * Each type first pops this activity's fragment back stack when it has entries; the types differ
   * only when the stack is empty.
   */
  fun handleBackPress() {
    when (actionType()) {
      EmailActionType.ADD_EMAIL -> {
        val backStack = activity?.supportFragmentManager?.backStackEntryCount
        if (backStack.intOrDefault() > 0) {
          activity?.supportFragmentManager?.popBackStack()
        } else {

          // With disable_swipe set to "1", back at the root does nothing, so the skip action is
          // the only exit.
          if (arguments?.get(ARGS_DISABLE_SWIPE)?.toString() != "1") {
            activity?.finish()
            activity?.overridePendingTransition(R.anim.exit_page, R.anim.exit_page_back)
          }
        }
      }

      EmailActionType.ADD_EMAIL_FOR_2SV -> {
        val backStack = activity?.supportFragmentManager?.backStackEntryCount
        if (backStack.intOrDefault() > 0) {
          activity?.supportFragmentManager?.popBackStack()
        } else {
          activity?.finish()
          // After finishing, a custom exit animation replaces the default.
          activity?.overridePendingTransition(R.anim.exit_page, R.anim.exit_page_back)
        }
      }

      EmailActionType.ADD_EMAIL_OR_PHONE -> {
        val backStack = activity?.supportFragmentManager?.backStackEntryCount
        // At the root, back is ignored; only the skip action or the switch to phone leave the
        // page.
        if (backStack.intOrDefault() > 0) {
          activity?.supportFragmentManager?.popBackStack()
        }
      }

      else -> {
        val backStack = activity?.supportFragmentManager?.backStackEntryCount
        if (backStack.intOrDefault() > 0) {
          activity?.supportFragmentManager?.popBackStack()
        } else {
          // Other types finish without the custom exit animation.
          activity?.finish()
        }
      }
    }
  }

  // 优先发 result，后发 schema
  fun publishResultAndFinish() {
    // Only ADD_EMAIL, ADD_EMAIL_FOR_2SV, both add-email-or-phone types and CHANGE_EMAIL post
    // anything; the shop and seller types post nothing here.
    when (actionType()) {
      EmailActionType.ADD_EMAIL, EmailActionType.ADD_EMAIL_FOR_2SV -> {
        val lastState = editEmailVM.currentState
        // Success is judged by the activity-scoped editEmailVM, not by sendCodeVM, which only
        // tracks the send-code request.
        if (lastState.loginState is SuccessState<*>) {
          val resultEvent = EmailResultEvent(
            successful = true,
            extra = lastState.extraMap
          )
          postEvent(resultEvent)
          if (Router.canOpen(arguments?.get(ARGS_NEXT_SCHEMA).toString())) {
            RouteNavigator.open(arguments?.get(ARGS_NEXT_SCHEMA).toString())
          }
        } else {
          // 结果不成功
          val resultEvent = EmailResultEvent(canceled = true)
          postEvent(resultEvent)
          // Matches only when the stored value equals the String "true"; a Boolean true argument
          // does not match.
          if (arguments?.get(ARGS_FINSIH_PREV_PAGE_IF_CANCEL) == "true") {
            // 用户取消 ，需要 finish 前一个页面才行
            if (ActivityTracker.getActivityArray().any { it === activity }) {
              ActivityTracker.getPreviousUnfinished(activity)?.finish()
            } else {
              ActivityTracker.getTopActivity()?.finish()
            }
          }
        }
      }

      EmailActionType.ADD_EMAIL_OR_PHONE -> {
        // Nothing is posted when the user switched to the phone page or the state did not succeed.
        if (navigatedToPhone.not()) {
          val lastState = editEmailVM.currentState
          if (lastState.loginState is SuccessState<*>) {
            postEvent(AddPhoneOrEmailEvent())
          }
        }
      }

      EmailActionType.ADD_EMAIL_OR_PHONE_FOR_TT -> {
        if (navigatedToPhone.not()) {
          val lastState = editEmailVM.currentState
          if (lastState.loginState is SuccessState<*>) {
            postEvent(EmailTtEvent(false, true))
          } else {
            // The cancel event carries extras, which hold cancel_reason and email only after the
            // go-login button was pressed.
            postEvent(EmailTtEvent(true, extra = extras))
          }
        }
      }

      EmailActionType.CHANGE_EMAIL -> {
        // loginState is read through editEmailVM.z() here, and its success decides the canceled
        // flag on ImageOptions.
        if (editEmailVM.z().loginState is SuccessState<*>) {
          postEvent(ImageOptions(canceled = false))
        } else {
          postEvent(ImageOptions(canceled = true))
        }
      }
      else -> {}
    }
  }

  fun sendVerificationCode() {
    // The text is sent as typed, with no trimming.
    val email = binding.emailInput.getText().toString()

    // Shop and seller types use the V2 identity-verify request with NewEmailSendCode, TT uses the
    // register request, the other add types use bind, and CHANGE_EMAIL sends the ticket.
    when (actionType()) {
      EmailActionType.CHANGE_EMAIL -> sendCodeVM.sendEmailCodeForChangeEmail(email, arguments?.getString(ARGS_TICKET) ?: "")
      EmailActionType.ADD_EMAIL_FOR_SHOP, EmailActionType.ADD_EMAIL_FOR_SELLER -> sendCodeVM.sendEmailCodeForIdentityVerifyV2(email, VerificationCodeSendType.NewEmailSendCode)
      EmailActionType.CHANGE_EMAIL_FOR_SELLER -> sendCodeVM.sendEmailCodeForIdentityVerifyV2(email, VerificationCodeSendType.NewEmailSendCode)
      EmailActionType.ADD_EMAIL_OR_PHONE_FOR_TT -> sendCodeVM.sendEmailCodeForTTRegister(email)
      EmailActionType.ADD_EMAIL, EmailActionType.ADD_EMAIL_FOR_2SV, EmailActionType.ADD_EMAIL_OR_PHONE -> sendCodeVM.sendEmailCodeForBind(email)
      EmailActionType.CHANGE_EMAIL_FOR_SHOP -> sendCodeVM.sendEmailCodeForIdentityVerifyV2(email, VerificationCodeSendType.NewEmailSendCode)
    }
  }

  fun observeSendCodeState() {
    // One dialog per view creation; it is hidden on fail or success and dismissed when the view
    // lifecycle is destroyed.
    val loadingDialog = MuxLoadingDialog(requireContext())
    viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
      override fun onDestroy(owner: LifecycleOwner) {
        loadingDialog.dismiss()
      }
    })

    when (actionType()) {
      EmailActionType.ADD_EMAIL_OR_PHONE_FOR_TT -> {
        // The subscription follows viewLifecycleOwner, so callbacks stop once the view is
        // destroyed.
        sendCodeVM.asyncSubscribe(
          SendCodeState::sendCodeState, viewLifecycleOwner, onFail = {
            loadingDialog.hide()
            if (it is PinApiException && it.code == 1023) {
              // Error 1023 shows a two-button dialog: go_login records extras and finishes the
              // activity, while continue only reopens the keyboard; both callbacks return true.
              MuxAlertDialog(
                title = getString(R.string.account_tt_add_email_conflict_title),
                content = getString(R.string.account_tt_add_email_conflict_desc),
                actionButtonModels = listOf(
                  ActionButtonModel.SimpleActionButtonModel(
                    name = getString(R.string.account_tt_sure_go_login), isHighlight = true, highlightColor = R.color.highlight, callback = { extras["cancel_reason"] = "go_login"
                    extras["email"] = binding.emailInput.getText().toString()
                    activity?.finish()
                    true
                  }), ActionButtonModel.SimpleActionButtonModel(
                    name = getString(R.string.account_tt_continue_register), callback = {
                    MuxInputUtils.showKeyboardDelayed(binding.emailInput.input, this@EditEmailInputFragment, 300L)
                    true
                  })
                )
              ).show(childFragmentManager, "")
            } else if (it is PinApiException) {
              // Other PinApiException errors go to the field error handler; any other failure type
              // only hides the loading dialog.
              LoginErrorHandler.handleErrorForField(it, binding.emailInput)
            }
          }, onLoading = {
            showLoadingDialog(
              loadingDialog,
              CodePointInfo(
                "dzBzEhYzVN7TXkQpSgLKdZaIY8xc9Z+RXBAPzKZmrYhlb4+ioOzEApnKA3wRY4pt7v/XJoEyP7c6mTq/Dru1jdrskDsufHPUvTetnnWMGnY/QaTwK/tHyoZ/Yeo=",
                null
              )
            )
          }, onSuccess = {
            loadingDialog.hide()
            val verifyInfo = EmailVerification(
              email = binding.emailInput.getText().toString(), countDown = sendCodeVM.z().countDown
            )
            postEvent(verifyInfo)
          })
      }

      EmailActionType.ADD_EMAIL,
      EmailActionType.ADD_EMAIL_FOR_2SV,
      EmailActionType.CHANGE_EMAIL,
      EmailActionType.CHANGE_EMAIL_FOR_SHOP,
      EmailActionType.ADD_EMAIL_FOR_SHOP,
      EmailActionType.ADD_EMAIL_FOR_SELLER,
      EmailActionType.CHANGE_EMAIL_FOR_SELLER,
      EmailActionType.ADD_EMAIL_OR_PHONE -> {
        sendCodeVM.asyncSubscribe(
          SendCodeState::sendCodeState, viewLifecycleOwner, onFail = {
            loadingDialog.hide()
            if (it is PinApiException) {
              // Shop and seller types show the server message directly on the input, while the
              // rest use LoginErrorHandler.
              if (actionType() == EmailActionType.CHANGE_EMAIL_FOR_SHOP || actionType() == EmailActionType.ADD_EMAIL_FOR_SHOP || EmailActionType.CHANGE_EMAIL_FOR_SELLER == actionType() || EmailActionType.ADD_EMAIL_FOR_SELLER == actionType()) {
                binding.emailInput.showErrorTips(it.msg)
              } else {
                LoginErrorHandler.handleErrorForField(it, binding.emailInput)
              }
            }
          }, onLoading = {
            showLoadingDialog(
              loadingDialog,
              CodePointInfo(
                "dzBzEhYzVN7TXkQpSgLKdZaIY8xc9Z+RXBAPzKZmrYhlb4+ioOzEApnKA3wRY4pt7v/XJoEyP7c6mTq/Dru1jdrskDsufHPUvTetnnWMGnY/QaTwK/tHyoZ/Yeo=",
                null
              )
            )
          }, onSuccess = {
            loadingDialog.hide()
            val verifyInfo = EmailVerification(
              email = binding.emailInput.getText().toString(), countDown = sendCodeVM.z().countDown, verifyId = VerifyIdCache.getVerifyId("email")
            )
            postEvent(verifyInfo)
          })
      }
    }
  }
}
