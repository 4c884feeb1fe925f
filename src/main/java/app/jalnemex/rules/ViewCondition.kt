/*
 * Popup view factory contract: reports whether it is enabled and whether a JSON config applies to
 * a lifecycle context, then builds the view.
 */
package app.jalnemex.rules

import com.quadador.i18n.library.popupmanager.core.popup.IPopup as ViewFactory
import app.ui.lifecycle.LifecycleBinder
import org.json.JSONObject

interface ViewCondition<VIEW> : ViewFactory<VIEW> {
    fun isEnabled(): Boolean
    fun isApplicable(context: LifecycleBinder, config: JSONObject): Boolean
    fun createView(context: LifecycleBinder, config: JSONObject): VIEW
}
