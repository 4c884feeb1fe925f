package viewext

import com.bytedance.i18n.android.magellan.mux.input.MuxEditTextField
import shapes.CornerShape

/** The form fields' default look: the rounded input box. */
fun MuxEditTextField.applyDefaultStyle() = CornerShape.applyTo(this)
