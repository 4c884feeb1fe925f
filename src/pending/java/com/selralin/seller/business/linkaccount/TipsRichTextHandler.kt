package com.selralin.seller.business.linkaccount

import com.bytedance.i18n.android.magellan.mux.tools.ViewUtils
import seller.data.RichText

// Hides the update tip while the sheet is open, otherwise shows it with the given rich text.
internal class TipsRichTextHandler(
    private val activity: NewOfficialAccountActivity,
) : (List<RichText>) -> Unit {
    override fun invoke(richText: List<RichText>) {
        // A non-null chooseTypeSheet keeps the inline tip hidden. Its style and content are set
        // only when the tip is shown.
        if (activity.chooseTypeSheet != null) {
            ViewUtils.hide(activity.binding.updateAccountTip)
        } else {
            ViewUtils.show(activity.binding.updateAccountTip)
            activity.binding.updateAccountTip.setStyle(0)
            activity.binding.updateAccountTip.setTipsContent(RichTextBinder(richText))
        }
        // The top tips get the rich text in both branches, even while the sheet is open.
        activity.showTopTips(richText)
    }
}
