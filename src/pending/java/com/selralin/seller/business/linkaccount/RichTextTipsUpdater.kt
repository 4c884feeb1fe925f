/*
 * Shows the activity's account update tip and fills it with rich text. The invoke method makes the
 * tip visible, sets its style and hands it a nested binder that converts each RichText item and
 * binds the result into a text view.
 */
package com.selralin.seller.business.linkaccount

import com.bytedance.i18n.android.magellan.mux.input.MuxTextView
import com.bytedance.i18n.android.magellan.mux.tools.ViewVisibility
import com.bytedance.i18n.magellan.mux_business.richtext.RichTextBinding
import com.selralin.seller.business.linkaccount.richtext.RichTextConverter
import seller.data.RichText

/**
 * Shows the account update tip and fills it with [RichText] content.
 */
internal class RichTextTipsUpdater(
    private val activity: OfficialAccountActivity,
) : (List<RichText>) -> Unit {

    private class RichTextTipsBinder(
        private val richText: List<RichText>,
    ) : (MuxTextView) -> Unit {
        override fun invoke(t: MuxTextView) {
            RichTextBinding.bind(
                t, richText.map { RichTextConverter.toCommon(it) })
        }
    }

    override fun invoke(richText: List<RichText>) {
        ViewVisibility.show(activity.binding.updateAccountTip)
        activity.binding.updateAccountTip.setStyle(0)
        // The binder keeps the list itself, so conversion runs only when the binder is invoked
        // with a text view, not during this call.
        activity.binding.updateAccountTip.setTipsContent(RichTextTipsBinder(richText))
    }
}
