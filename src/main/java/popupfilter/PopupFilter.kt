/*
 * Accepts or rejects a popup on a layer, given optional global config, and releases by key.
 */
package popupfilter

import app.popup3.GlobalConfig

interface PopupFilter {

    fun accept(popupId: String, layerId: String, config: GlobalConfig?): Boolean

    fun release(key: String, layerId: String)

}
