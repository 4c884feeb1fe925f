/*
 * Adds a clear icon tagged "clear_btn" to an AccountInputField's suffix container, empties the
 * field when the icon is tapped, and shows the icon only while the field has text. bindClearButton
 * builds the icon through buildClearIcon and registers a watcher that toggles the icon's
 * visibility and touch area. It then sets the starting visibility itself, because the watcher
 * fires only on later edits.
 */
package app.account.input

import android.content.res.Resources
import android.text.Editable
import android.util.TypedValue
import android.view.View
import res.IconRes
import com.bytedance.i18n.android.magellan.mux.input.SimpleTextWatcher
import com.bytedance.i18n.android.magellan.mux.tools.expandTouchAreaUniform
import com.bytedance.i18n.android.magellan.mux.tools.removeTouchArea
import ui.drawable2.MuxIconBuilder
import ui.drawable2.muxIcon
import mathutil.roundFloatToInt as roundToPx

fun AccountInputField.bindClearButton(clearClick: ((View) -> Unit)? = null) {
    addMuxIcon(muxIcon { buildClearIcon(this@bindClearButton, clearClick, this) }, "clear_btn")
    input.addTextChangedListener(object : SimpleTextWatcher() {
        override fun afterTextChanged(s: Editable?) {
            // Empty text hides the icon and removes its expanded touch area. Non-empty text shows
            // the icon and expands the touch area by 12dp, which replaces the 8dp that addMuxIcon
            // set.
            if (text?.isEmpty() == true) {
                findIconByTag("clear_btn")?.let {
                    it.visibility = View.GONE
                    it.removeTouchArea(this@bindClearButton)
                }
            } else {
                findIconByTag("clear_btn")?.let {
                    it.visibility = View.VISIBLE
                    it.expandTouchAreaUniform(
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        12f,
                        Resources.getSystem().displayMetrics).roundToPx(),
                        this@bindClearButton
                    )
                }
            }
        }
    })

    if (text?.isEmpty() == true) {
        findIconByTag("clear_btn")?.visibility = View.GONE
    } else {
        findIconByTag("clear_btn")?.visibility = View.VISIBLE
    }
}

private fun buildClearIcon(
    inputField: AccountInputField,
    clearClick: ((View) -> Unit)?,
    builder: MuxIconBuilder
) {
    // Both sides are 16dp, converted with the system display density.
    builder.width = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        16f,
        Resources.getSystem().displayMetrics
    ).roundToPx()
    builder.height = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        16f,
        Resources.getSystem().displayMetrics
    ).roundToPx()
    builder.iconRes = IconRes.CLEAR
    builder.listener = {
        onClearClicked(inputField, clearClick, it)
    }
}

private fun onClearClicked(
    inputField: AccountInputField,
    clearClick: ((View) -> Unit)?,
    view: View
) {
    // Clearing the text fires every watcher: the one above hides the icon, and the field's own
    // watcher hides the error tips and runs its text action. After that, clearClick gets the
    // tapped view.
    inputField.input.setText(null)
    clearClick?.invoke(view)
}
