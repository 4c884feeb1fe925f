package editfield

import com.bytedance.i18n.android.magellan.mux.input.MuxEditTextField

/** Sets a one-line text field up for typing a name: a single line. */
fun setupEditField(field: MuxEditTextField) {
    field.input.isSingleLine = true
}
