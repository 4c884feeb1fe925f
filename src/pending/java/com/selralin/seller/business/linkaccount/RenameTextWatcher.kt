/*
 * Cleans the rename field after every edit, writes the cleaned text back when cleaning changed it,
 * updates a character counter and toggles the activity's update button.
 */
package com.selralin.seller.business.linkaccount

import android.text.Editable
import com.bytedance.i18n.android.magellan.mux.input.MuxEditTextField
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView
import com.bytedance.i18n.android.magellan.mux.input.SimpleTextWatcher

class RenameTextWatcher internal constructor(
    private val field: MuxEditTextField,
    private val activity: OfficialRenameActivity,
    private val counterView: MuxTextView
) : SimpleTextWatcher() {

    override fun afterTextChanged(editable: Editable?) {
        val text = editable?.toString() ?: ""
        // Collapse whitespace runs and cap the name at 30 characters
        var name = Regex("\\s+").replace(text, " ")
        if (name.length > 30) {
            name = name.substring(0, name.length.coerceAtMost(30))
        }
        val length = name.length
        // The field is rewritten only when cleaning shortened the text, e.g. "a  b" (4 characters)
        // becomes "a b" (3 characters), and the cursor then moves to the end.
        if (editable == null || length != editable.length) {
            field.editText.setText(name)
            field.editText.setSelection(length)
        }
        counterView.text = "$length/30"
        // An empty name disables the update button.
        activity.setUpdateButtonEnabledFor(length > 0)
    }
}
