/*
 * Fluent builder for a list row with a title, a subtitle, a drawable or raw resource, and a
 * Direction that defaults to RIGHT. It keeps two separate click slots: primaryListener, set
 * through setPrimaryListener, and the inherited listener, set through setOnClickListener. Each
 * slot wraps its lambda in its own adapter. The with-methods use apply, so they return the same
 * builder for chaining.
 */
package app.ui.item

import androidx.annotation.DrawableRes
import androidx.annotation.RawRes

class ListItemBuilder: ClickableItem() {
    enum class Direction {
        LEFT, RIGHT
    }

    var primaryListener: ClickListener? = null
        private set
    /**
     * title has a public setter, unlike subtitle and direction, which change only through the
     * with-methods.
     */
    var title: CharSequence = ""
    var subtitle: String = ""
        private set
    @DrawableRes @RawRes
    var drawableRes: Int = -1
    var direction: Direction = Direction.RIGHT
        private set

    fun setPrimaryListener(listener: () -> Unit): ListItemBuilder {
        this.primaryListener = PrimaryClickAdapter(listener)
        return this
    }

    fun setOnClickListener(listener: () -> Unit): ListItemBuilder {
        this.listener = SecondaryClickAdapter(listener)
        return this
    }

    fun withSubtitle(subtitle: String) = apply { this.subtitle = subtitle }

    fun withTitle(title: CharSequence) = apply { this.title = title }

    fun withDrawableRes(@DrawableRes @RawRes drawableRes: Int) = apply {
        this.drawableRes = drawableRes
    }

    fun withDirection(direction: Direction) = apply {
        this.direction = direction
    }

    private class PrimaryClickAdapter(
        private val listener: () -> Unit
    ) : ClickListener {
        override fun onClick() {
            listener.invoke()
        }
    }

    private class SecondaryClickAdapter(
        private val listener: () -> Unit
    ) : ClickListener {
        override fun onClick() {
            listener.invoke()
        }
    }
}
