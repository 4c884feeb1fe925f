/*
 * Lets one dialog fragment step aside for others in the same fragment manager. When a different
 * DialogFragment is created, the held fragment's showing dialog is hidden. When a destroyed
 * fragment leaves the held fragment last in the manager's list, its dialog is shown again through
 * the hooked show path. Both lateinit fields must be assigned before the callback is registered,
 * or the first event throws; the manager reference is a shared box that the registering code fills
 * in.
 */
package com.selralin.seller.business.linkaccount.page.official_account_new_c2b_page

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import codepoint.CodePointInfo
import codepoint.HookCallback
import codepoint.HookInvoker
import kotlin.jvm.internal.Ref

class AutoHideFragmentCallback : FragmentManager.FragmentLifecycleCallbacks() {
    lateinit var dialogFragment: DialogFragment
    /**
     * Read only in onFragmentDestroyed; a null element there makes that method return without
     * showing anything.
     */
    lateinit var fragmentManagerRef: Ref.ObjectRef<FragmentManager?>
    companion object {
        // Runs Dialog.show() through the call-site hook; an intercepting hook skips the call.
        private fun showDialogSafely(dialog: Dialog, callSite: CodePointInfo) {
            val invoker = HookInvoker()
            val args = arrayOf<Any?>()
            val hookCallback = HookCallback(false, "()V", callSite)
            val result = invoker.checkHook(300000, "android/app/Dialog", "show", dialog, args, "void", hookCallback)
            if (result.isIntercepted()) {
                // completeHook still runs on interception, with false, so the hook is told the
                // call ended without show running.
                invoker.completeHook(null, 300000, "android/app/Dialog", "show", dialog, args, hookCallback, false)
                return
            }
            dialog.show()
            invoker.completeHook(null, 300000, "android/app/Dialog", "show", dialog, args, hookCallback, true)
        }
    }

    override fun onFragmentCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) {
        // Only a newly created DialogFragment other than the held one triggers hiding; plain
        // fragments and the held fragment's own creation are ignored.
        if (f != dialogFragment && f is DialogFragment) {
            val dialog = dialogFragment.dialog
            if (dialog != null && dialog.isShowing) {
                // Another dialog fragment opens on top: hide this one meanwhile.
                runCatching {
                    dialogFragment.dialog?.hide()
                }
            }
        }
    }

    override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
        // A null manager or an empty fragment list gives null, which never equals the held
        // fragment, so nothing is shown.
        if (this.fragmentManagerRef.element?.fragments?.lastOrNull() != this.dialogFragment) {
            return
        }

        // This dialog fragment is on top again: show it.
        runCatching {
            val dialog = this.dialogFragment.dialog
            if (dialog != null) {
                showDialogSafely(
                    dialog,
                    CodePointInfo(
                        "dzBzEhYzVN7TXkQpSgLKdZaIY8xc9Z+RXBAPzKZmrYWDgRtDCx8bEng0VGK+dQbutnzpxofZCCTH59zWsP1bj3ljRh0pjow+cuwcmVztz/ZPXQzdLOHmYRQw",
                        null
                    )
                )
            }
        }
    }
}
