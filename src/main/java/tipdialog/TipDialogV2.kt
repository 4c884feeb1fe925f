package tipdialog

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.selralin.seller.R
import com.bytedance.i18n.magellan.mux_business.dialog.ActionButtonModel
import com.bytedance.i18n.magellan.mux_business.dialog.MuxAlertDialog

/**
 * A settings card's help tip, shown as soon as it is made: a dialog of [titleRes] and [contentRes]
 * with the first of [coverUrls] (the picture and its backup address) as its cover, closed by its
 * confirm button. Nothing shows without an [activity] to host it.
 */
class TipDialogV2(
    tag: String,
    context: Context,
    activity: FragmentActivity?,
    titleRes: Int,
    contentRes: Int,
    coverUrls: List<String>? = null,
) {
    init {
        activity?.let {
            MuxAlertDialog(
                title = context.getString(titleRes),
                coverUri = coverUrls?.firstOrNull(),
                content = context.getString(contentRes),
                actionButtonModels = listOf(
                    ActionButtonModel.SimpleActionButtonModel(context.getString(R.string.confirm), { true }, true)
                )
            ).show(it.supportFragmentManager, tag)
        }
    }
}
