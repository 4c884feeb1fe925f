/*
 * Describes one action button as a sealed hierarchy with a single variant: its label, a callback
 * that returns a Boolean, and highlight, danger, colour and background settings that fall back to
 * shared resource defaults.
 */
package com.bytedance.i18n.magellan.pulse.dialog

import res.ButtonStyleRes
import res.ColorRes

sealed class ActionButtonModel {
    data class SimpleActionButtonModel(
        val name: String,
        val callback: () -> Boolean,
        val isHighlight: Boolean = false,
        val highlightColor: Int = ColorRes.defaultHighlightColor,
        val isDanger: Boolean = false,
        val backgroudRes: Int = ButtonStyleRes.defaultButtonBackground
    ): ActionButtonModel()
}
