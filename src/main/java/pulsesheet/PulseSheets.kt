package pulsesheet

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import com.bytedance.i18n.android.magellan.mux.button.M4BButton
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView
import com.bytedance.i18n.android.magellan.pulse.sheet.PulseBaseSheet

/**
 * One button of a sheet made by [createPulseSheet]: its text, whether it is the primary (filled)
 * button, and what a tap does with the sheet.
 */
class SheetActionItem(
    val context: Context,
    val text: String,
    val primary: Boolean,
    val onClick: (PulseBaseSheet) -> Unit,
)

/**
 * A result sheet: the icon over the title, then one button per item, in order. [onShow] runs once
 * the sheet is first shown, [onDismiss] when it is dismissed.
 */
fun createPulseSheet(
    @DrawableRes iconRes: Int,
    title: String,
    items: List<SheetActionItem>,
    onDismiss: (PulseBaseSheet) -> Unit,
    onShow: (PulseBaseSheet) -> Unit,
): PulseBaseSheet {
    val context = items.first().context
    val sheet = ActionSheet()
    sheet.content = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        addView(ImageView(context).apply { setImageResource(iconRes) })
        addView(MuxTextView(context).apply { text = title })
        items.forEach { item ->
            addView(M4BButton(item.context).apply {
                buttonVariant = if (item.primary) 0 else 1
                text = item.text
                setOnClickListener { item.onClick(sheet) }
            })
        }
    }
    sheet.onShow = onShow
    sheet.setDismissListener { onDismiss(sheet) }
    return sheet
}

/** The sheet [createPulseSheet] makes: a pulse sheet showing the content it was given. */
class ActionSheet : PulseBaseSheet() {
    internal var content: View? = null
    internal var onShow: ((PulseBaseSheet) -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = content

    override fun onStart() {
        super.onStart()
        // Runs once, on the first show.
        onShow?.invoke(this)
        onShow = null
    }
}
