/*
 * Builds the language sheet anew on each show() call. The title and subtitle go first, then one
 * row per item, all in a vertical list inside a scroll view. The finished sheet is shown under the
 * tag "LanguageDialog". The row listeners reach the sheet through a local variable that is set
 * before the sheet is shown.
 */
package picker

import android.graphics.Typeface
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView
import com.bytedance.i18n.android.magellan.mux.sheet.sheet.MuxSheet

/**
 * A sheet listing [items] under [title] and [subtitle], [selectedItem] in bold; tapping an offered
 * row hands it to [onSelected] and closes the sheet. With [canSlideToDismiss] false the sheet is
 * not dragged away.
 */
class LanguageDialog(
    private val activity: FragmentActivity,
    private val canSlideToDismiss: Boolean,
    private val title: String,
    private val subtitle: String,
    private val items: List<PickerItem>,
    private val selectedItem: PickerItem?,
    private val onSelected: (PickerItem) -> Unit,
) {
    fun show(manager: FragmentManager) {
        // Converts 16 dp to pixels; at density 1.5 this gives 24 px, and toInt truncates any
        // fraction.
        val padding = (16 * activity.resources.displayMetrics.density).toInt()
        val list = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL }
        list.addView(MuxTextView(activity).apply {
            text = title
            setTypeface(typeface, Typeface.BOLD)
            setPadding(padding, padding, padding, 0)
        })
        list.addView(MuxTextView(activity).apply {
            text = subtitle
            setPadding(padding, 0, padding, padding)
        })
        // Declared before the rows so their click listeners can capture it; it stays null while
        // the rows are built.
        var sheet: MuxSheet? = null
        items.forEach { item ->
            list.addView(MuxTextView(activity).apply {
                text = item.name
                setPadding(padding, padding, padding, padding)
                // With no selected item the iso is compared with null, so no row is bold.
                if (item.iso == selectedItem?.iso) setTypeface(typeface, Typeface.BOLD)
                // Disabled rows do not pass taps to their click listener, so only highlighted
                // items can be chosen.
                isEnabled = item.highlighted
                // The choice is handed over before the sheet closes.
                setOnClickListener {
                    onSelected(item)
                    sheet?.dismiss()
                }
            })
        }
        sheet = MuxSheet.Builder()
            .setContentView(ScrollView(activity).apply { addView(list) })
            .setDraggable(canSlideToDismiss)
            .build()
        sheet.show(manager, "LanguageDialog")
    }
}
