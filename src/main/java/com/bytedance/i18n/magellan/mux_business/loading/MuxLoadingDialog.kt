/*
 * A dialog whose content is a MuxCenterLoading view, with its spinner started once the dialog is
 * shown. Back presses are ignored unless enableBack is set, and outside touches never cancel it.
 * The companion's loading shows a dialog around a suspend action.
 */
package com.bytedance.i18n.magellan.mux_business.loading

import android.content.Context
import android.os.Bundle
import com.bytedance.i18n.android.magellan.mux.dialog.BaseAppCompatDialog
import immersion.ImmersionBarBuilder
import app.resource.ids.StyleIds
import ui.touch.findActivity

class MuxLoadingDialog(context: Context): BaseAppCompatDialog(context, StyleIds.loadingDialog) {

    private val centerLoading = MuxCenterLoading(context)

    var enableBack = false
    /**
     * With enableBack false, back is swallowed, so only code can dismiss the dialog.
     */
    override fun onBackPressed() {
        if (this.enableBack) {
            super.onBackPressed()
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        supportRequestWindowFeature(1)
        setContentView(this.centerLoading)
        // The immersion-bar setup is skipped when the context does not resolve to an activity.
        context.findActivity()?.let {
            ImmersionBarBuilder.withDialog(it, this)
                .keyboardMode()
                .hideBar(false, true)
                .apply()
        }
        setCanceledOnTouchOutside(false)
        // The spinner starts on show rather than in onCreate, so it only animates once the dialog
        // is visible.
        setOnShowListener { centerLoading.binding.spinner.start() }
    }

    companion object {

        /**
         * A null context runs action with no dialog; the dialog is dismissed even if action
         * throws.
         */
        suspend fun <T> loading(context: Context?, action: suspend () -> T): T {
            val dialog = if (context != null) {
                MuxLoadingDialog(context).apply { show() }
            } else null
            try {
                return action()
            } finally {
                dialog?.dismiss()
            }
        }
    }
}
