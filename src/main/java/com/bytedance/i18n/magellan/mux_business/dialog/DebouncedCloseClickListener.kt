/*
 * Dismisses a MuxAlertDialog when its close icon is clicked, but only if the dialog's close
 * callback agrees.
 */
package com.bytedance.i18n.magellan.mux_business.dialog

import android.view.View

import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener

class DebouncedCloseClickListener(
    debounceTimeLimit: Long,
    private val dialog: MuxAlertDialog
) : DebouncedClickListener(debounceTimeLimit) {
    override fun onDebouncedClick(v: View?) {
        if (v == null) return
        // A null close model, a null callback or a false result all leave the dialog open.
        if (dialog.closeActionButtonModel?.closeCallback?.invoke() == true) {
            dialog.dismiss()
        }
    }
}
