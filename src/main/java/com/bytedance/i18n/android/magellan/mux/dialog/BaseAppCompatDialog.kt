/*
 * Shows and dismisses the dialog only while the base context wrapped by its own context passes
 * ContextChecker.isValidContext, and reports any Throwable through Ensure instead of letting it
 * propagate. show() also goes through showWithHook, which asks a HookInvoker before calling the
 * framework show() and notifies it afterwards.
 */
package com.bytedance.i18n.android.magellan.mux.dialog

import android.content.Context
import android.content.ContextWrapper
import androidx.annotation.MainThread
import androidx.appcompat.app.AppCompatDialog
import app.diagnostics.Ensure
import codepoint.CodePointInfo
import codepoint.HookCallback
import codepoint.HookInvoker
import nx.ContextChecker

open class BaseAppCompatDialog(
    context: Context,
    theme: Int
) : AppCompatDialog(context, theme) {
    @MainThread
    override fun dismiss() {
        try {
            // The cast assumes the dialog's context is a ContextWrapper; if it is not, the
            // ClassCastException is caught below and reported, and the dialog stays up.
            val baseContext = (context as ContextWrapper).baseContext
            if (ContextChecker.isValidContext(baseContext)) {
                super.dismiss()
            }
        } catch (defaultThrowable: Throwable) {
            Ensure.reportThrowable(defaultThrowable)
        }
    }

    @MainThread
    override fun show() {
        try {
            val baseContext = (context as ContextWrapper).baseContext
            if (ContextChecker.isValidContext(baseContext)) {
                showWithHook(
                    CodePointInfo(
                        "dzBzEgAjS8/YVFkiQFyNN/m6abqwQNaMbun746zznctlpZm6bZgzB9qp/p4t3G83ckeHf39WcKF7ZicZDpEVmQ33",
                        null
                    )
                )
            }
        } catch (defaultThrowable: Throwable) {
            Ensure.reportThrowable(defaultThrowable)
        }
    }

    // Routes show() through the hook dispatcher, which may intercept the call
    private fun showWithHook(info: CodePointInfo) {
        val invoker = HookInvoker()
        val args = arrayOfNulls<Any>(0)
        val callback = HookCallback(false, "()V", info)
        // When dispatchBefore reports interception, the framework show() is skipped, but
        // dispatchAfter still runs with false as its last argument; otherwise dispatchAfter runs
        // after super.show() with true.
        if (invoker.dispatchBefore(300000, "androidx/appcompat/app/AppCompatDialog", "show", this, args, "void", callback).isIntercepted()) {
            invoker.dispatchAfter(null, 300000, "androidx/appcompat/app/AppCompatDialog", "show", this, args, callback, false)
            return
        }
        // super resolves to AppCompatDialog.show(), not this class's override, so the context
        // check is not repeated.
        super.show()
        invoker.dispatchAfter(null, 300000, "androidx/appcompat/app/AppCompatDialog", "show", this, args, callback, true)
    }

}
