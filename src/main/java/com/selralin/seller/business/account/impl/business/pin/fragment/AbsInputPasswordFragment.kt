/*
 * Base fragment for a fixed-length password board, usually hosted in a MuxSheet, where subclasses
 * supply the length, title and callbacks. onCreateView builds the board and keeps its binding,
 * which onViewCreated, onPause and onResume then use, so they rely on the view existing first.
 * Typing up to passwordLength characters hands the text to onPasswordInputComplete. The fragment
 * watches VerifyPinVM's verifyResult: loading shows a dialog through a hook, failure hides it,
 * clears the input and calls onVerifyFailed, and success hides it and calls onVerifySuccess. The
 * keyboard is hidden on pause and shown again shortly after resume.
 */
package com.selralin.seller.business.account.impl.business.pin.fragment

import accountres.Drawables
import accountres.Ids
import accountres.Strings
import android.content.res.Resources
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.annotation.CallSuper
import codepoint.CodePointInfo
import codepoint.HookCallback
import codepoint.HookInvoker
import com.bytedance.bpea.transmit.hook.HandlerHook
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsAssemFragment
import com.bytedance.i18n.android.magellan.mux.input.MuxInputUtils
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar
import com.bytedance.i18n.android.magellan.mux.navigation.NavBarHolder
import com.bytedance.i18n.android.magellan.mux.sheet.sheet.MuxSheet
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.magellan.mux_business.loading.MuxLoadingDialog
import com.alvabex.lib.track.TrackParams
import com.selralin.seller.business.account.impl.business.pin.vm.VerifyPinVM
import com.selralin.seller.business.account.impl.databinding.AccountPasswordInputBoardBinding
import dimension.DimensionUtils
import inputboard.PasswordInputBoardView
import ui.drawable2.muxIcon
import app.ui.item.ActionBuilder
import app.ui.item.ListItemBuilder
import app.albedor.PageTrackable
import app.account.country.SealedResult
import verify2.VerifyException
import verify2.VerifyPinVMState
import com.bytedance.assem.arch.viewModel.assemViewModel

abstract class AbsInputPasswordFragment : AbsAssemFragment(), NavBarHolder, PageTrackable {
    protected val vm: VerifyPinVM by assemViewModel()
    /**
     * Assigned only in onCreateView; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var binding: AccountPasswordInputBoardBinding
    abstract val passwordLength: Int
    /**
     * Defaults to a no-op callback.
     */
    var onResult: (SealedResult) -> Unit = {}

    @CallSuper
    override fun fillTrackParams(params: TrackParams) {
        super.fillTrackParams(params)
    }

    /**
     * Called from the text watcher with the whole input once its length equals passwordLength.
     */
    abstract fun onPasswordInputComplete(password: String)

    /**
     * Receives the failure cast to VerifyException, so any other error type makes the cast throw.
     */
    abstract fun onVerifyFailed(error: VerifyException)

    abstract fun onVerifySuccess(data: Map<String, Any?>)

    abstract fun onActionButtonClick(view: View)

    abstract fun onFragmentDestroyed()

    abstract val title: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A restored instance closes its sheet instead of showing again
        if (savedInstanceState != null) {
            MuxSheet.close(this)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = PasswordInputBoardView(requireContext())
        // The binding comes from the board view itself, so it and the returned view share one
        // layout.
        binding = view.binding
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after the base class has finished its own destroy work.
        onFragmentDestroyed()
    }

    override fun onPause() {
        super.onPause()
        with(MuxInputUtils) {
            // The board's input field loses the keyboard whenever the fragment pauses.
            binding.passwordInput.hideKeyboard()
        }
    }

    override fun onResume() {
        super.onResume()
        val view = this.view
        if (view != null) {
            // The keyboard is requested 300 ms after resume by posting to the view; with no view,
            // nothing is posted.
            HandlerHook.viewPostDelay(view, Runnable {
                with(MuxInputUtils) {
                    binding.passwordInput.showKeyboard()
                }
            }, 300L)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sheet window tweaks apply only when the parent is a MuxSheet with a dialog window.
        val sheet = this.parentFragment as? MuxSheet
        if (sheet != null) {
            val window = sheet.dialog?.window
            if (window != null) {
                // The sheet resizes to stay above the keyboard.
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                // If the sheet header exists, it is detached from its parent; a missing header
                // leaves the layout as is.
                val header = window.decorView.findViewById<View>(Ids.sheetHeader)
                if (header != null) {
                    (header.parent as? ViewGroup)?.removeView(header)
                }
            }
        }

        // Set before the watcher is attached, so the board's length and the completion check use
        // the same passwordLength.
        binding.passwordInput.setInputLength(passwordLength)
        // At density 2.0, 56 dp is 112 px. This uses system metrics, not the
        // context's metrics.
        binding.passwordInput.setBoxWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56f, Resources.getSystem().displayMetrics))
        // Compat layout gets 30 dp from system metrics, for example 60 px at density 2.0.
        binding.passwordInput.setCompatLayout(true, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30f, Resources.getSystem().displayMetrics))
        binding.passwordInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // With passwordLength 6, typing the sixth digit calls
                // onPasswordInputComplete("123456"); shorter text, or the cleared "" after a
                // failure, does not.
                if (s != null && s.length == passwordLength) {
                    onPasswordInputComplete(s.toString())
                }
            }

            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
                // Any edit, including setText(""), hides a visible error message.
                if (binding.errorText.visibility == View.VISIBLE) {
                    binding.errorText.visibility = View.GONE
                }
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        binding.errorText.visibility = View.GONE
        // Clicks within 300 ms of the previous one are dropped, and a null view is ignored.
        binding.hintText.setOnClickListener(object : DebouncedClickListener(300L) {
            override fun onDebouncedClick(view: View?) {
                if (view != null) {
                    onActionButtonClick(view)
                }
            }
        })
        binding.hintText.text = getString(Strings.actionButtonText)
        // One dialog per view creation, shared by the loading, failure and success callbacks.
        val loadingDialog = MuxLoadingDialog(requireContext())
        // Tied to viewLifecycleOwner, so callbacks stop with the view. On failure the input is
        // cleared before onVerifyFailed, so an error the subclass shows is not hidden again by the
        // watcher's clear.
        vm.asyncSubscribe(
            VerifyPinVMState::verifyResult,
            viewLifecycleOwner,
            onFail = {
                loadingDialog.hide()
                binding.passwordInput.setText("")
                onVerifyFailed(it as VerifyException)
            },
            onLoading = {
                showLoadingDialog(
                    loadingDialog,
                    CodePointInfo(
                        "dzBzEhYzVN7TXkQpSgLKdZaIY8xc9Z+RXBAPzKZmrYhlb4+ioOzEApnKA3wRY4pt7v/XJoErOL97oCGwGaOkzbu48riqXoGDSp8wWdSyyE+s41qrXjuq+qa6",
                        null
                    )
                )
            },
            onSuccess = {
                loadingDialog.hide()
                onVerifySuccess(it)
            }
        )
    }

    /**
     * Title from the subclass centred, plus a close icon at the end that closes the enclosing
     * sheet.
     */
    override fun getNavBar(): MuxNavBar.NavActions {
        return MuxNavBar.NavActions()
            .withCenter(ListItemBuilder()
                .withTitle(title))
            .addEndActions(ActionBuilder()
                .setIcon(muxIcon {
                    // The close icon is 16 dp square, for example 32 px at density 2.0.
                    setIconRes(Drawables.closeIcon)
                    // The 16 dp icon size is converted to pixels and rounded.
                    setWidth(DimensionUtils.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics)))
                    setHeight(DimensionUtils.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics)))
                })
                .setOnClickListener {
                    MuxSheet.close(this)
                })
    }

    // Shows the dialog through the code point hook, which may intercept the call
    private fun showLoadingDialog(dialog: MuxLoadingDialog, token: CodePointInfo) {
        val invoker = HookInvoker()
        val args = arrayOf<Any?>()
        val info = HookCallback(false, "()V", token)
        // If the hook intercepts, the after hook is told the call did not run, and the dialog is
        // not shown.
        if (invoker.before(
                300000,
                "com/bytedance/i18n/magellan/mux_business/loading/MuxLoadingDialog",
                "show",
                dialog,
                args,
                "void",
                info
            ).isIntercepted()
        ) {
            invoker.after(null, 300000, "com/bytedance/i18n/magellan/mux_business/loading/MuxLoadingDialog", "show", dialog, args, info, false)
            return
        }
        // Otherwise the dialog is shown and the after hook is told the call ran.
        dialog.show()
        invoker.after(null, 300000, "com/bytedance/i18n/magellan/mux_business/loading/MuxLoadingDialog", "show", dialog, args, info, true)
    }
}
