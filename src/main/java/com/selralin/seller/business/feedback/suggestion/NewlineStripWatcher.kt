/*
 * Empties an edit field whose text is only whitespace or newlines, and leaves other input as
 * typed, inner newlines included; for example, "\n \n" trims to empty and is cleared.
 */
package com.selralin.seller.business.feedback.suggestion

import android.text.Editable
import android.text.TextWatcher

class NewlineStripWatcher : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        val content = s?.trim()?.toString()?.replace("\n", "")
        if (content.isNullOrEmpty() && s != null) {
            s.clear()
        }
    }
}
