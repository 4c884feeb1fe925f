/*
 * A debounced click from a non-null view dismisses the sheet in sheetRef, when one is set, and
 * then runs the action. The delayMs value is handed to DebouncedClickListener.
 */
package app.chat.setting

import android.view.View
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.android.magellan.pulse.sheet.PulseSheet
import kotlin.jvm.internal.Ref

class DebouncedFragmentConfirmListener(
    delayMs: Long,
    private val sheetRef: Ref.ObjectRef<PulseSheet?>,
    private val action: () -> Unit
) : DebouncedClickListener(delayMs) {
    override fun onDebouncedClick(v: View?) {
        if (v == null) return
        sheetRef.element?.dismissAllowingStateLoss()
        action()
    }
}
