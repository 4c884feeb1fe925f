/*
 * Declares four callbacks, each passing the AbsLayer concerned, for layer lifecycle changes.
 */
package popup3

import com.quadador.i18n.library.popupmanager.core.layer.AbsLayer

interface PopupLayerListener {
    fun onLayerAttaching(layer: AbsLayer)
    fun onLayerAttached(layer: AbsLayer)
    fun onLayerActive(layer: AbsLayer)
    fun onLayerDetached(layer: AbsLayer)
    }
