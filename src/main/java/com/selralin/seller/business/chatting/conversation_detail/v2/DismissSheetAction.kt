/*
 * Wraps one MuxSheet, fixed at construction. Invoking this action calls dismiss on that sheet.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2

import com.bytedance.i18n.android.magellan.mux.sheet.sheet.MuxSheet

/**
 * 关闭 sheet
 */
internal class DismissSheetAction(private val sheet: MuxSheet) : () -> Unit {
    override fun invoke() {
        sheet.dismiss()
    }
}
