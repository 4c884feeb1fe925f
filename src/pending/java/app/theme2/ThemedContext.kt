/*
 * Wraps a plain Context in a ContextThemeWrapper with a chosen theme id, so theme attributes
 * resolve outside an Activity.
 */
package app.theme2

import android.content.Context
import android.view.ContextThemeWrapper
import app.runtime.RuntimeConfigHolder
import ui.touch.findActivity

/**
 * The private constructor makes wrap the only way to create an instance.
 */
class ThemedContext private constructor(base: Context, themeId: Int) :
    ContextThemeWrapper(base, themeId) {
    companion object {
        fun wrap(context: Context): Context {
            // 1. 已经是 Activity/ThemeWrapper 时直接复用
            if (context.findActivity() != null || context is ContextThemeWrapper) return context
            // 2. 优先用运行时 versionCode；未拿到时退到 ThemeConfig.getDefaultTheme()
            val themeId = RuntimeConfigHolder.versionCode.takeIf { it != 0 } ?: ThemeConfig.getDefaultTheme()
            // When both sources give 0, no wrapper is made and the original context is returned.
            return if (themeId != 0) ThemedContext(context, themeId) else context
        }
    }
}
