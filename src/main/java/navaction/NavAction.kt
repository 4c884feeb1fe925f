package navaction

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import ui.drawable2.MuxIconBuilder

/** Runs when the nav bar item of an action is tapped. */
fun interface NavActionListener {
    fun onClick()
}

/** An item that a PulseNavBar shows at its start or end; the chained setters return this action. */
open class NavAction {
    var listener: NavActionListener? = null
    var isEnabled: Boolean = true

    fun setOnClick(block: () -> Unit): NavAction = apply { listener = NavActionListener(block) }
    fun onClick(block: () -> Unit): NavAction = setOnClick(block)
    fun enabled(enabled: Boolean): NavAction = apply { isEnabled = enabled }
}

/** An icon button: [icon] when set, else the icon resource [iconRes] (-1 for none) tinted by the bar. */
class IconNavAction : NavAction() {
    var iconRes: Int = -1
    var icon: MuxIconBuilder? = null
    var isClickable: Boolean = true

    fun setIcon(icon: MuxIconBuilder): IconNavAction = apply { this.icon = icon }
    fun icon(icon: MuxIconBuilder): IconNavAction = setIcon(icon)
    fun withIcon(icon: MuxIconBuilder): IconNavAction = setIcon(icon)
    fun setIconRes(iconRes: Int): IconNavAction = apply { this.iconRes = iconRes }
}

/** A text button with its font code, colour, margins and line limits. */
class TextNavAction : NavAction() {
    var text: CharSequence? = null
    var font: Int = 0
    var textColor: Int = Color.BLACK
    var startMargin: Int = 0
    var endMargin: Int = 0
    var maxLines: Int = 1
    var maxWidth: Int = Int.MAX_VALUE
    var ellipsize: TextUtils.TruncateAt? = TextUtils.TruncateAt.END
    var hasClickBackground: Boolean = true
}

/** An item whose view the caller makes. */
abstract class CustomNavAction : NavAction() {
    abstract fun createView(context: Context): View
}

/** The bar's title, subtitle and an optional icon beside the title that makes it tappable. */
class CenterNavAction {
    var title: String = ""
    var subtitle: String = ""
    var iconRes: Int = -1
    var listener: NavActionListener? = null

    fun setTitle(title: String?): CenterNavAction = apply { this.title = title.orEmpty() }
    fun withTitle(title: String?): CenterNavAction = setTitle(title)
    fun setText(title: String?): CenterNavAction = setTitle(title)
}
