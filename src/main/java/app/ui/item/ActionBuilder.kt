/*
 * Fluent builder for an action item. It holds enabled and visible flags, an optional icon builder
 * or raw icon resource, and a click lambda adapted to ClickListener in the inherited listener
 * slot.
 */
package app.ui.item

import androidx.annotation.RawRes
import ui.drawable2.MuxIconBuilder

class ActionBuilder: ClickableItem() {
    private var enabled: Boolean = true
    private var visible: Boolean = true

    var icon: MuxIconBuilder? = null
        private set

    @RawRes
    var iconRes: Int = -1
        private set

    fun isEnabled() = enabled
    fun isVisible() = visible

    fun setEnabled(enabled: Boolean): ActionBuilder {
        this.enabled = enabled
        return this
    }

    fun setIconRes(@RawRes iconRaw: Int): ActionBuilder {
        this.iconRes = iconRaw
        return this
    }

    fun setIcon(icon: MuxIconBuilder): ActionBuilder {
        this.icon = icon
        return this
    }

    fun setOnClickListener(listener: () -> Unit): ActionBuilder {
        this.listener = ButtonClickAdapter(listener)
        return this
    }

    /**
     * Unlike the other setters, this returns Unit, so it cannot end a call chain.
     */
    fun setVisible(visible: Boolean) {
        this.visible = visible
    }

    /**
     * Wraps the lambda so that it fits the ClickListener type of the inherited field.
     */
    private class ButtonClickAdapter(private val listener: () -> Unit): ClickListener {
        override fun onClick() {
            listener.invoke()
        }
    }
}
