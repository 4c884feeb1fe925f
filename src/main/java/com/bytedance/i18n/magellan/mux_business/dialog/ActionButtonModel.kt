/*
 * Sealed hierarchy of three action-button kinds, letting a when cover them exhaustively: a close
 * button, a named button with optional highlight colour, or a named button with a variant number.
 */
package com.bytedance.i18n.magellan.mux_business.dialog

import res.MuxColors

sealed class ActionButtonModel {

    data class CloseActionButtonModel(val closeCallback: () -> Boolean) : ActionButtonModel()

    data class SimpleActionButtonModel(
            val name: String,
            val callback: () -> Boolean,
            val isHighlight: Boolean = false,
            val highlightColor: Int = MuxColors.defaultHighlightColor ) : ActionButtonModel()

    data class RichActionButtonModel(
            val name: String,
            val callback: () -> Boolean,
            val muxButtonVariant: Int
    ) : ActionButtonModel()
}
