/*
 * A slot is either Vacant or Occupied by exactly one popup.
 */
package popup3

import com.quadador.i18n.library.popupmanager.core.popup.IPopup as Popup

sealed class PopupSlot {
    object Vacant : PopupSlot()
    data class Occupied(val popup: Popup<*>) : PopupSlot()
}
