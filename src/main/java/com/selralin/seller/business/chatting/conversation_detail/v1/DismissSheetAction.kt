/*
 * Wraps a MuxSheet so that calling it as a function dismisses that sheet.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1

import com.bytedance.i18n.android.magellan.mux.sheet.sheet.MuxSheet

/**
 * The sheet is captured at construction, so every call acts on that same sheet.
 */
internal class DismissSheetAction(private val sheet: MuxSheet) : Function0<Unit> {
    fun dismiss() {
        sheet.dismissSheet()
    }
    override fun invoke() {
        dismiss()
    }
}
