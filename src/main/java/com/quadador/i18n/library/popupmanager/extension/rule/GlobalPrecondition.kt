package com.quadador.i18n.library.popupmanager.extension.rule

import app.popup3.PopupConfigManager
import com.quadador.i18n.library.popupmanager.core.layer.AbsLayer
import com.quadador.i18n.library.popupmanager.core.popup.IPopup
import com.quadador.i18n.library.popupmanager.getState
import popup.PopupState

/**
 * A queued popup shows once: while it waits, when its own condition holds and
 * the global controller allows it in this layer.
 */
class GlobalPrecondition : IPrecondition {
    override fun isSatisfied(layer: AbsLayer, popup: IPopup<*>): Boolean =
        popup.getState().value == PopupState.WAITING &&
            popup.canShow(layer.context) &&
            PopupConfigManager.isAllowed(popup.id, layer.layerName)

    override fun priority(): Int = IPrecondition.MAX
}
