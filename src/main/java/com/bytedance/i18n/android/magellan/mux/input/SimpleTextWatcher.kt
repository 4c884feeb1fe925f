package com.bytedance.i18n.android.magellan.mux.input

import android.text.Editable
import android.text.TextWatcher

/** A TextWatcher for callers that only act once the text has changed. */
abstract class SimpleTextWatcher : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
    }
}
