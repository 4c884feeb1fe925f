/*
 * Builds, on invoke, a JSON object of the page name, the saved-state Bundle and the device's
 * Android API level as read at that moment.
 */
package app.btm.lifecycle

import android.os.Build
import android.os.Bundle
import org.json.JSONObject

internal class OutStateJson(
    private val page: String,
    private val outState: Bundle,
) : Function0<Any?> {
    override fun invoke(): Any? {
        return JSONObject().apply {
            put("page", page)
            put("outState", outState)
            put("sdk_int", Build.VERSION.SDK_INT)
        }
    }
}
