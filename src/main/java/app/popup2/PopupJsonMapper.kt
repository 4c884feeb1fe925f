/*
 * Builds a popup's event JSON from the layer and popup ids, adding config_version only when the
 * popup is a ViewCondition whose config has a version.
 */
package app.popup2

import app.jalnemex.rules.ViewCondition
import org.json.JSONObject
import com.quadador.i18n.library.popupmanager.core.popup.IPopup as Popup
import app.popup3.PopupConfigManager

fun Popup<*>.toEventJSONObject(layerId: String): JSONObject {
    return JSONObject()
        .put("layer_id", layerId)
        .put("popup_id", id)
        .apply {
            (this@toEventJSONObject as? ViewCondition<*>)?.let { condition ->
                PopupConfigManager.findConfig(condition)?.version?.let {
                    put("config_version", it)
                }
            }
        }
}
