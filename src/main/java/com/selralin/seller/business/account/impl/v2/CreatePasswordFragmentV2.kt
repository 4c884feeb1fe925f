/*
 * Builds a password-creation screen that reads its entry context from the hosting activity's
 * intent, validates two password fields and submits the chosen password. The password goes either
 * to an email-ticket registration through LoginViewModel or to AccountApi.loginByPassword. Every
 * text change in either input runs updateSubmitState, which keeps the submit button enabled only
 * while both fields pass their rules and match. The submit click runs that check again before
 * starting the request on the lifecycle coroutine scope. One MuxLoadingDialog created in
 * onViewCreated serves both submit paths and is dismissed after the call returns or when an
 * InstanceHolder event arrives. Back actions go through the activity's back dispatch, where a
 * registered callback decides whether to open home before finishing.
 */
package com.selralin.seller.business.account.impl.v2

import account.login.AccountApi
import resources.IdRes
import accountres.R
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.bytedance.assem.arch.viewModel.AssemVMHelper
import codepoint.CodePointInfo
import codepoint.HookCallback
import codepoint.HookInvoker
import com.bytedance.assem.arch.viewModel.AssemVMLazy
import com.bytedance.i18n.android.magellan.mux.input.MuxInputUtils
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.magellan.mux_business.loading.MuxLoadingDialog
import com.quadador.i18n.library.eventbus.core.EventBusCore
import com.quadador.i18n.library.eventbus.store.ApplicationScopeViewModelProvider
import com.selralin.seller.business.account.impl.business.base.AbsLoginFragment
import com.selralin.seller.business.account.impl.business.login.LoginViewModel
import com.selralin.seller.business.account.impl.databinding.AccountCreatePasswordFragmentV2Binding
import app.diagnostics.Ensure
import dispatchers.AppDispatchers
import app.verify3.InstanceHolder
import validation.InputRules
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.ui.item.ActionBuilder
import account.login2.MainRouter
import analytics.events.PageEventTracker
import viewbinding.ext.fragmentInflateBinding

class CreatePasswordFragmentV2 : AbsLoginFragment() {
    private val binding by fragmentInflateBinding { AccountCreatePasswordFragmentV2Binding.inflate(it) }
    /**
     * The view model is looked up under the key "assem_" plus the LoginViewModel class name, so
     * any owner using the same store and key gets the same instance.
     */
    val loginVM: LoginViewModel by AssemVMLazy(
        AssemVMHelper.viewModelClass(this, LoginViewModel::class),
        { "assem_" + LoginViewModel::class.java.name },
        AssemVMHelper.defaultArguments(),
        AssemVMHelper.ownerProducer(this),
        AssemVMHelper.storeProducer(this),
        DefaultViewModelFactory(this),
        { it },
    )

    /**
     * Only a non-empty email_ticket extra selects the email id: a missing extra or an empty string
     * both give the phone id.
     */
    override fun getPopupId(): String =
            if (!this.activity?.intent?.getStringExtra("email_ticket").isNullOrEmpty()) {
                "email_signup_set_pwd_page"
            } else {
                "phone_signup_set_pwd_page"
            }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // 从哪个页面跳转过来的
        val enterFrom = activity?.intent?.getStringExtra("enter_from")
        // email_ticket
        val emailTicket = activity?.intent?.getStringExtra("email_ticket")
        // select_region_geo_id
        val selectRegionGeoId = activity?.intent?.getStringExtra("select_region_geo_id")

        binding.accountCreatePasswordInput.setHint(getString(R.string.account_reset_PWD_Label))
        binding.accountCreatePasswordRepeatInput.setHint(getString(R.string.account_set_Login_Password_toast_Title))

        val loadingDialog = MuxLoadingDialog(requireContext())

        val navActions = MuxNavBar.NavActions()
        // A back arrow is added for every entry point except "login", including when the
        // enter_from extra is missing.
        when (activity?.intent?.getStringExtra("enter_from")) {
            "login" -> {
                // 从登录页面进来的，不需要增加返回按钮
            }

            else -> {
                navActions.addStartActions(ActionBuilder().setIconRes(IdRes.arrow_left_S_nav).setOnClickListener {
                    navigateBack()
                })
            }
        }

        binding.accountCreatePasswordFragmentNavBar.setNavActions(navActions)

        // The button starts disabled and is only re-enabled by updateSubmitState once text changes
        // make both fields valid and equal.
        binding.accountCreatePasswordFragmentSubmitBtn.isEnabled = false

        binding.accountCreatePasswordFragmentSecondaryBtn.visibility = when (enterFrom) {
            "login" -> {
                // 如果是从登录页面进来的，需要显示“跳过”按钮
                View.VISIBLE
            }

            else -> {
                View.GONE
            }
        }

        // Skipping reuses the back path, so the registered back callback opens home for a login
        // entry before the activity finishes.
        binding.accountCreatePasswordFragmentSecondaryBtn.setOnClickListener(object : DebouncedClickListener(300L) {
            override fun onDebouncedClick(v: View?) {
                v ?: return
                activity?.onBackPressed()
                eventLogger.newEvent("signup_set_pwd_skip").emit()
            }
        })

        binding.accountCreatePasswordInput.inputRules = listOf(InputRules.passwordLengthRule(), InputRules.passwordCharRule())
        binding.accountCreatePasswordRepeatInput.inputRules = listOf(InputRules.passwordLengthRule(), InputRules.passwordCharRule())
        // Both fields run the same length and character rules, but only the first field displays
        // its rule list.
        binding.accountCreatePasswordRepeatInput.showCheckRules = false

        // The mismatch error appears only when the repeat field loses focus, not on every
        // keystroke.
        binding.accountCreatePasswordRepeatInput.doOnLoseFocus {
            showPasswordMismatch()
        }

        binding.accountCreatePasswordInput.doAfterTextChanged {
            onPasswordChanged(it)
        }
        binding.accountCreatePasswordRepeatInput.doAfterTextChanged {
            onConfirmPasswordChanged(it)
        }

        binding.accountCreatePasswordFragmentSubmitBtn.setOnClickListener(object : DebouncedClickListener(300L) {
            override fun onDebouncedClick(v: View?) {
                v ?: return
                // The check is repeated at click time, so a submit whose fields are no longer
                // valid and equal sends nothing.
                lifecycleScope.launch(AppDispatchers.main()) {
                    eventLogger.newEvent("signup_set_pwd_continue").emit()
                    if (updateSubmitState()) {
                        // The email path needs both the "email_sign_up" entry and a non-null
                        // ticket; any other combination, including a ticket with a different
                        // entry, falls through to submitCreatePassword.
                        if (enterFrom == "email_sign_up" && emailTicket != null) {
                            submitEmailTicket(loadingDialog, emailTicket, selectRegionGeoId)
                        } else {
                            submitCreatePassword(loadingDialog)
                        }
                    }
                }
            }
        })

        MuxInputUtils.showKeyboard(binding.accountCreatePasswordInput.input, this)

        // 添加返回按钮事件
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Only a login entry routes home first; every entry then finishes the activity.
                if (activity?.intent?.getStringExtra("enter_from") == "login") {
                    MainRouter.openHome(activity)
                }
                activity?.finish()
            }
        })

        // 收到事件时关闭加载框
        val onEvent: (InstanceHolder) -> Unit = {
            dismissLoadingOnEvent(loadingDialog, it)
            Unit
        }
        // The handler fires only while this fragment is at least STARTED and runs on the main
        // dispatcher, so it can dismiss the dialog directly.
        ApplicationScopeViewModelProvider.getViewModel(EventBusCore::class.java).observeEvent(
            this,
            InstanceHolder::class.java.name,
            Lifecycle.State.STARTED,
            Dispatchers.Main.immediate,
            false,
            onEvent,
        )
    }

    private fun navigateBack() {
        activity?.onBackPressed()
    }

    private fun showPasswordMismatch() {
        // Comparison is on the plain strings, so "abc12345" against "abc12346" shows the error,
        // and two empty fields do not.
        if (binding.accountCreatePasswordInput.text.toString() != binding.accountCreatePasswordRepeatInput.text.toString()) {
            binding.accountCreatePasswordRepeatInput.showError(getString(R.string.account_neverused_passwords_for_security))
        }
    }

    /**
     * Example: both fields "abc12345" and passing their rules gives true and an enabled button; if
     * the repeat field is "abc1234" the equality fails, so the result is false and the button is
     * disabled.
     */
    fun updateSubmitState(): Boolean {
        val allValid = binding.accountCreatePasswordInput.checkInputIsValid(false) &&
            binding.accountCreatePasswordRepeatInput.checkInputIsValid(false) &&
            (binding.accountCreatePasswordInput.text.toString() == binding.accountCreatePasswordRepeatInput.text.toString())

        binding.accountCreatePasswordFragmentSubmitBtn.isEnabled = allValid

        return allValid
    }

    private fun dismissLoadingOnEvent(loadingDialog: MuxLoadingDialog, it: InstanceHolder) {
        loadingDialog.dismiss()
    }

    private fun onPasswordChanged(editable: Editable?) {
        updateSubmitState()
    }

    private fun onConfirmPasswordChanged(editable: Editable?) {
        updateSubmitState()
    }

    // 经由插桩拦截器显示加载框，被拦截时不调用 show()
    private fun showLoadingDialog(dialog: MuxLoadingDialog, info: CodePointInfo) {
        // A new invoker and callback are made for each call, and the same invoker, args and
        // callback are handed to both before and after so the two calls stay paired.
        val invoker = HookInvoker()
        val args = arrayOfNulls<Any>(0)
        val callback = HookCallback(false, "()V", info)
        // If the before hook intercepts, show() is skipped and after is still called with false;
        // otherwise the dialog is shown and after gets true.
        if (invoker.before(
                300000, "com/bytedance/i18n/magellan/mux_business/loading/MuxLoadingDialog", "show", dialog, args,
                "void", callback
            ).isIntercepted()
        ) {
            invoker.after(
                null, 300000, "com/bytedance/i18n/magellan/mux_business/loading/MuxLoadingDialog", "show", dialog,
                args, callback, false
            )
            return
        }
        dialog.show()
        invoker.after(
            null, 300000, "com/bytedance/i18n/magellan/mux_business/loading/MuxLoadingDialog", "show", dialog, args,
            callback, true
        )
    }

    suspend fun submitCreatePassword(loadingDialog: MuxLoadingDialog) {
        showLoadingDialog(
            loadingDialog,
            CodePointInfo("dzBzEhYzVN7TXkQpSgLKdZaIY8xc9Z+RXBAPzKZmrYhlb4+ioOzEApnKA3wFJNdHjEGhylf/M8olOugssjzHStEhsY8XjP4=", null)
        )
        // The request suspends here; the dialog is dismissed afterwards whether or not it
        // succeeded.
        var res = AccountApi.loginByPassword(binding.accountCreatePasswordInput.text.toString(), null)
        loadingDialog.dismiss()
        // On success the screen leaves through the back callback; on failure the server message
        // goes into the title view, which is made visible.
        if (res.success) {
            // 附加成功
            activity?.onBackPressed()
        } else {
            // 附加失败
            binding.accountCreatePasswordFragmentTitle.visibility = View.VISIBLE
            binding.accountCreatePasswordFragmentTitle.text = res.message
        }
    }

    suspend fun submitEmailTicket(loadingDialog: MuxLoadingDialog, emailTicket: String, selectRegionGeoId: String?) {
        // The geo id comes from the intent and may be null; it is passed on to the registration
        // call unchanged.
        Ensure.ensureNotNull(selectRegionGeoId)
        showLoadingDialog(
            loadingDialog,
            CodePointInfo("dzBzEhYzVN7TXkQpSgLKdZaIY8xc9Z+RXBAPzKZmrYhlb4+ioOzEApnKA3wFJNdHjEGhylf/M8olOugssjzHStEhsY8XjP4=", null)
        )
        val res = loginVM.registerWithEmailTicket(binding.accountCreatePasswordInput.text.toString(), emailTicket, selectRegionGeoId)
        loadingDialog.dismiss()
        // A successful registration opens home straight away instead of going back; on failure the
        // title shows the error's message, or null if there is no error object.
        if (res.isSuccess) {
            // 登录成功, Main
            MainRouter.openHome(activity)
        } else {
            // 登录失败
            binding.accountCreatePasswordFragmentTitle.visibility = View.VISIBLE
            binding.accountCreatePasswordFragmentTitle.text = res.error?.message
        }
    }
}
