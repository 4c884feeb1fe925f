/*
 * Declares inflating a container and unbinding a KitView; binding is optional and does nothing by
 * default.
 */
package bridge6

import android.content.Context
import app.hybrid.kit.KitView
import app.hybrid.kit.SessionInfo

interface ConfigHolder {
    fun inflate(context: Context, builder: Any?, containerId: String?)
    fun bindKitView(context: Context, kitView: KitView, sessionInfo: SessionInfo?) {
        // do nothing
    }

    fun unbindKitView(context: Context, kitView: KitView, sessionInfo: SessionInfo?)
}
