/*
 * Process-wide stack of PulseSheet instances; sheets returns a copied list and peek returns the
 * top, or null when empty.
 */
package linkaccount.ui

import app.compat.CompatHelper
import com.bytedance.i18n.android.magellan.pulse.sheet.PulseSheet
import java.util.Stack

/**
 * 栈容器
 */
object PulseSheetStack {

    private val stack = Stack<PulseSheet>()

    val sheets: List<PulseSheet>
        get() = stack.toList()

    fun push(sheet: PulseSheet): PulseSheet? {
        // An equal top sheet is not pushed twice; null signals that case.
        return if (stack.isEmpty() || stack.last() != sheet) {
            stack.push(sheet)
            sheet
        } else {
            null
        }
    }

    fun clearAll(){
        // An exception from any dismiss ends the loop, leaving lower sheets stacked and only
        // logging the failure.
        val result = kotlin.runCatching {
            while (!stack.isEmpty()) {
                stack.pop().dismissAllowingStateLoss()
            }
        }

        if (result.exceptionOrNull() != null) {
            CompatHelper.logInfo("janedoe", "clear stack fail")
        }
    }


    fun peek(): PulseSheet? = stack.lastOrNull()

    fun pop(sheet: PulseSheet) {
        if (stack.isEmpty()) return
        if (stack.last() == sheet) {
            stack.pop()
        }
    }

}
