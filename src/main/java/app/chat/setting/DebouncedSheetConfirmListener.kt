/*
 * When a non-null view is clicked past the debounce, dismisses the sheet referenced by sheetRef if
 * it exists and then invokes the action. DebouncedClickListener receives delayMs.
 */
package app.chat.setting

import android.view.View
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.android.magellan.pulse.sheet.PulseSheet
import kotlin.jvm.internal.Ref

class DebouncedSheetConfirmListener(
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
