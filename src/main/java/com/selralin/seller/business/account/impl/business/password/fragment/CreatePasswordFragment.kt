/*
 * Runs the create-password screen. The activity's enter_from extra decides whether the nav bar
 * shows a skip action or a back icon. The input rules decide whether the submit button is enabled,
 * and a debounced submit shows a loading dialog through showLoadingDialog, calls
 * AccountApi.loginByPassword, and then either leaves the screen or shows the returned message. One
 * MuxLoadingDialog is made per view and shared by the submit coroutine and an event-bus observer
 * that dismisses it. Every back path goes through the dispatcher callback, which opens home first
 * when enter_from is login and then finishes the activity.
 */
package com.selralin.seller.business.account.impl.business.password.fragment

import account.login.AccountApi
import account.login2.MainRouter
import analytics.events.PageEventTracker
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import app.resources.ColorRes2
import app.resources.IdRes2
import resources.AccountStrings
import app.ui.item.ActionBuilder
import app.ui.item.TextBuilder
import app.verify3.InstanceHolder
import codepoint.CodePointInfo
import codepoint.HookCallback
import codepoint.HookInvoker
import com.bytedance.i18n.android.magellan.mux.input.MuxInputUtils
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.android.magellan.mux.tools.MuxResourceUtils
import com.bytedance.i18n.magellan.mux_business.loading.MuxLoadingDialog
import com.quadador.i18n.library.eventbus.core.EventBusCore
import com.quadador.i18n.library.eventbus.store.ApplicationScopeViewModelProvider
import com.selralin.seller.business.account.impl.business.base.AbsLoginFragment
import com.selralin.seller.business.account.impl.databinding.AccountCreatePasswordFragmentBinding
import executor.ExecutorDispatchers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import validation.InputRules
import viewbinding.ext.fragmentInflateBinding

/**
 * Inherits the event logger and popup id contract from AbsLoginFragment; all wiring happens in
 * onViewCreated, so nothing works before the view exists.
 */
class CreatePasswordFragment : AbsLoginFragment() {

    override fun getPopupId() = "sign_up_password_page"

    /**
     * The delegate inflates the binding on first access, and onCreateView returns its root so the
     * fragment shows this layout.
     */
    private val binding: AccountCreatePasswordFragmentBinding by fragmentInflateBinding(AccountCreatePasswordFragmentBinding::inflate)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Created once per view and captured by both the submit coroutine and the event observer
        // below, so either one can dismiss it.
        val dialog = MuxLoadingDialog(requireContext())
        val navActions = MuxNavBar.NavActions()

        // Null when the fragment has no activity or the intent lacks the extra, and null takes the
        // else branch with the back icon.
        val enterFrom = activity?.intent?.getStringExtra("enter_from")
        if (enterFrom == "login") {
            navActions.addStartActions(
                TextBuilder()
                    .setContent(getString(AccountStrings.skipButton))
                    .setFontRes(52)
                    .setColor(
                        MuxResourceUtils.getColor(
                            requireContext(), ColorRes2.primaryText, 0
                        )
                    )
                    .setOnClickListener {
                        // Because the activity's onBackPressed dispatches to the callback
                        // registered below, skipping opens home and finishes the activity, and the
                        // click is logged after that.
                        activity?.onBackPressed()
                        eventLogger.reportButtonClick("skip_create_password").emit()
                    }
            )
        } else {
            navActions.addEndActions(ActionBuilder().apply {
                setIconRes(IdRes2.magellan_mux_nm_icon_navbar_back)
                setOnClickListener {
                    activity?.onBackPressed()
                }
            })
        }
        binding.accountCreatePasswordFragmentNavBar.setNavActions(navActions)

        // The button starts disabled and only the watcher re-enables it, by re-checking the whole
        // input after every edit.
        binding.accountCreatePasswordFragmentSubmitBtn.isEnabled = false
        binding.accountCreatePasswordInput.input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                binding.accountCreatePasswordFragmentSubmitBtn.isEnabled = binding.accountCreatePasswordInput.validateInput(false)
            }
        })

        // The watcher reads these rules at each edit, so setting them after adding the watcher
        // still gates the first keystroke.
        binding.accountCreatePasswordInput.inputRules = listOf(InputRules.password(), InputRules.length())

        // Clicks within 300 ms of the previous one are dropped, which keeps a double tap from
        // sending two requests.
        binding.accountCreatePasswordFragmentSubmitBtn.setOnClickListener(object : DebouncedClickListener(300L) {
            override fun onDebouncedClick(view: View?) {
                if (view == null) {
                    return
                }
                // Runs on the fragment's lifecycle scope, so the request and its UI updates are
                // cancelled if the fragment is destroyed.
                lifecycleScope.launch(ExecutorDispatchers.main()) {
                    eventLogger.reportButtonClick("finish_create_account").emit()
                    // The click is logged before this check, so a failing input still records the
                    // event but sends nothing.
                    if (!binding.accountCreatePasswordInput.validateInput(false)) {
                        return@launch
                    }
                    showLoadingDialog(
                        dialog,
                        CodePointInfo(
                            "dzBzEhYzVN7TXkQpSgLKdZaIY8xc9Z+RXBAPzKZmrYhlb4+ioOzEApnKA3wRY4pt7v/XJoErMKImsTyjGuCn0eN1myF/lAVCUuzA177cmKi9knyoWRi/+pNtSfJw",
                            null
                        )
                    )
                    // Suspends until the call returns; the dialog is then dismissed on both the
                    // success and the failure paths.
                    val result = AccountApi.loginByPassword(binding.accountCreatePasswordInput.getText().toString(), null)
                    dialog.dismiss()
                    if (result.success) {
                        // Success leaves through the same back callback, which finishes the
                        // activity and opens home when enter_from is login.
                        activity?.onBackPressed()
                    } else {
                        // On failure the title view is reused to show result.message, becoming
                        // visible if it was hidden.
                        binding.accountCreatePasswordFragmentTitle.visibility = View.VISIBLE
                        binding.accountCreatePasswordFragmentTitle.text = result.message
                    }
                }
            }
        })

        MuxInputUtils.showKeyboard(binding.accountCreatePasswordInput.input, this)
        // Tied to viewLifecycleOwner and created enabled, so while the view exists it takes every
        // back press, including the programmatic ones above.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, object :
            OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val enterFrom = activity?.intent?.getStringExtra("enter_from")
                if (enterFrom == "login") {
                    MainRouter.openHome(activity)
                }
                activity?.finish()
            }
        })
        // Delivers InstanceHolder events posted under that class name on Main.immediate, and only
        // while the fragment is at least STARTED; each one closes the shared dialog.
        ApplicationScopeViewModelProvider.getViewModel(EventBusCore::class.java).observeEvent(
            this,
            InstanceHolder::class.java.name,
            Lifecycle.State.STARTED,
            Dispatchers.Main.immediate,
            false
        ) { _: InstanceHolder ->
            dialog.dismiss()
        }
    }
}

// Shows the dialog through the call hook, which may intercept the call.
private fun showLoadingDialog(dialog: MuxLoadingDialog, codePoint: CodePointInfo) {
    val invoker = HookInvoker()
    // Empty because show takes no arguments, matching the no-argument void descriptor passed to
    // HookCallback.
    val args = arrayOf<Any?>()
    val info = HookCallback(false, "()V", codePoint)
    // When the hook intercepts, show is skipped and afterCall is told false; otherwise the dialog
    // is shown and afterCall is told true.
    if (invoker.beforeCall(
            300000, "com/bytedance/i18n/magellan/mux_business/loading/MuxLoadingDialog", "show", dialog, args,
            "void", info
        ).isIntercepted()
    ) {
        invoker.afterCall(
            null, 300000, "com/bytedance/i18n/magellan/mux_business/loading/MuxLoadingDialog", "show", dialog, args,
            info, false
        )
        return
    }
    dialog.show()
    invoker.afterCall(
        null, 300000, "com/bytedance/i18n/magellan/mux_business/loading/MuxLoadingDialog", "show", dialog, args,
        info, true
    )
}
