package ox

import android.view.inputmethod.EditorInfo
import com.bytedance.i18n.android.magellan.mux.input.MuxEditTextField

/** A search box's defaults: one line, and the keyboard's action key a search key. */
fun MuxEditTextField.applyDefaults() {
    input.setSingleLine(true)
    input.imeOptions = EditorInfo.IME_ACTION_SEARCH
}

/** Runs [action] when the keyboard's search key is pressed in the field. */
fun MuxEditTextField.onSearchAction(action: () -> Unit) {
    input.setOnEditorActionListener { _, actionId, _ ->
        (actionId == EditorInfo.IME_ACTION_SEARCH).also { if (it) action() }
    }
}
