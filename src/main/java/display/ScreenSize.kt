/*
 * Caches the screen's pixel height and width after the first successful lookup. The real display
 * size comes from the window manager, or from the resource display metrics when there is no window
 * manager.
 */
package display

import android.content.Context
import android.graphics.Point
import android.view.WindowManager
import codepoint.CodePointInfo
import privacy.PrivacyApiHooks

object ScreenSize {
    /**
     * -1 marks not yet loaded; while a value is not above zero, its getter retries loading on
     * every call.
     */
    private var cachedHeight = -1
    private var cachedWidth = -1

    private fun loadScreenSize(context: Context) {
        // Exceptions are swallowed, so a failed lookup leaves the caches as they were and the
        // getters return 0.
        try {
            val windowManager = context.getSystemService("window") as? WindowManager
            if (windowManager == null) {
                val dm = context.resources.displayMetrics
                cachedHeight = dm.heightPixels
                cachedWidth = dm.widthPixels
            } else {
                // If this lookup yields null, the method returns and leaves both cached values
                // unchanged.
                val defaultDisplay = PrivacyApiHooks.getDefaultDisplay(
                    windowManager,
                    CodePointInfo("dzBzEgAjS8/YVFkiQFyNY/5YvWla6T/3ebr2Gu4ZWNWm/fit1VrveoMR", null)
                ) ?: return
                val point = Point()
                defaultDisplay.getRealSize(point)
                cachedHeight = point.y
                cachedWidth = point.x
            }
        } catch (ignored: Exception) {
        }
    }

    fun getScreenHeight(context: Context?): Int {
        if (cachedHeight > 0) {
            return cachedHeight
        }
        if (context == null) {
            return 0
        }
        loadScreenSize(context)
        return if (cachedHeight > 0) cachedHeight else 0
    }

    fun getScreenWidth(context: Context?): Int {
        if (cachedWidth > 0) {
            return cachedWidth
        }
        if (context == null) {
            return 0
        }
        loadScreenSize(context)
        return if (cachedWidth > 0) cachedWidth else 0
    }
}
