package inputfield

import android.text.Editable
import com.bytedance.i18n.android.magellan.mux.input.MuxEditTextField
import com.bytedance.i18n.android.magellan.mux.input.SimpleTextWatcher

/** Runs [action] each time the field's text is emptied (deleted or cleared), not when it is empty from the start. */
fun MuxEditTextField.doOnClear(action: () -> Unit) {
    input.addTextChangedListener(object : SimpleTextWatcher() {
        private var hadText = !input.text.isNullOrEmpty()

        override fun afterTextChanged(s: Editable?) {
            val hasText = !s.isNullOrEmpty()
            if (hadText && !hasText) action()
            hadText = hasText
        }
    })
}
