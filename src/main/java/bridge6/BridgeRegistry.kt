/*
 * Declares how a session is bound to a KitView, with an optional attach hook whose default does
 * nothing; binding may throw reflection or JSON errors.
 */
package bridge6

import android.content.Context
import app.hybrid.kit.KitView
import app.hybrid.kit.SessionInfo
import org.json.JSONException

interface BridgeRegistry {
    @Throws(IllegalAccessException::class, InstantiationException::class, JSONException::class)
    fun bindSession(kitView: KitView, context: Context, sessionInfo: SessionInfo?)

    fun attachView(kitView: KitView) {
        // do nothing
    }
}
