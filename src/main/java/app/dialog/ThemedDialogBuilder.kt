/*
 * Builds a popup whose header is a closeable bar and whose color is the theme's primary color,
 * setting both before the base build runs.
 */
package app.dialog

import android.content.Context
import android.graphics.Color
import app.res.ColorRes2
import app.ui.closeable.CloseableBar
import com.bytedance.i18n.android.magellan.mux.tools.MuxResourceUtils
import tooltip.Popup
import tooltip.PopupBuilder

/**
 * 带可关闭标题栏、使用主题色的弹窗构建器。
 */
class ThemedDialogBuilder(context: Context) : PopupBuilder<ThemedDialogBuilder>(context) {

    override fun build(): Popup {
        val bar = CloseableBar(context)
        setHeader(bar)

        val color = MuxResourceUtils.getColorOrNull(context, ColorRes2.PRIMARY_COLOR)
        // Falls back to a fixed color when the primary color resource is unavailable.
        setColor(color ?: Color.parseColor("#009995"))

        // The dismiss listener is attached after building because it needs the created popup.
        return super.build().also { dlg ->
            bar.setOnDismissListener { dlg.dismiss() }
        }
    }
}
