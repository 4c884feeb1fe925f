/*
 * Describes one sheet button: its context, display title, primary flag and a callback that
 * receives the PulseSheet.
 */
package linkaccount.sheet

import android.content.Context
import com.bytedance.i18n.android.magellan.pulse.sheet.PulseSheet

data class ActionButton(
    val context: Context,
    /** String to be displayed. */
    val title: String,
    val isPrimary: Boolean,
    val callback: (PulseSheet) -> Unit
)
