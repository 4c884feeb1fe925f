/*
 * Decides whether a popup may appear on a given layer; each filter also reports an integer
 * priority.
 */
package popupfilter

import com.quadador.i18n.library.popupmanager.core.layer.AbsLayer
import com.quadador.i18n.library.popupmanager.core.popup.IPopup as Popup

/**
 *   popup 在 layer 上的过滤器
 */
interface LayerPopupFilter {

    fun accepts(layer: AbsLayer, popup: Popup<*>): Boolean

    fun getPriority(): Int;
}
