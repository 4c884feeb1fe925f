/*
 * On each language change, looks up every name in PopupNames.layerNames through PopupManager and
 * calls z() on each layer found.
 */
package app.layer

import com.quadador.i18n.library.popupmanager.core.layer.AbsLayer
import com.selralin.seller.PopupNames

import app.language.LanguageListener

import app.popup2.PopupManager

class LanguageLayerDismisser : LanguageListener {
    override fun onLanguageChanged(language: String) {
        // All lookups finish before any z() runs; names with no layer are skipped.
        val layers = mutableListOf<AbsLayer>()
        PopupNames.layerNames.forEach {
            val layer = PopupManager.findLayer(it)
            if (layer != null) {
                layers.add(layer)
            }
        }
        layers.forEach {
            it.z()
        }
    }
}
