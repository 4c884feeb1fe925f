/*
 * PopupFilter that accepts every popup on every layer and does nothing on release.
 */
package popupfilter

import app.popup3.GlobalConfig

class DefaultPopupFilter : PopupFilter {
    override fun accept(id: String, layerId: String, config: GlobalConfig?): Boolean {
        return true
    }

    override fun release(key: String, layerId: String) {
    }

}
