package com.selralin.seller.business.outreach.impl.ui.popup

import android.view.View

/**
 * Runs the button's callback and, when it returns true, performs the popup action and dismisses the sheet.
 */
internal class DebouncedClickListener(
    delay: Long,
    val button: SheetButtonAction.SimpleSheetButtonAction,
    private val popup: OutreachSheetPopup
) : com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener(delay) {
    override fun onDebouncedClick(v: View?) {
        // A null view or a false callback leaves the sheet open; the callback always runs first
        // when the view is present.
        if (v != null && button.callback.invoke()) {
            // If performAction throws, dismissSheet is skipped and the exception is dropped.
            runCatching {
                popup.performAction()
                popup.dismissSheet()
            }
        }
    }
}
