/*
 * Callback contract: receives a push's numeric type and JSON body.
 */
package app.push2

import android.content.Context

import org.json.JSONObject

interface PushReceiver {
    fun onPush(context: Context, pushType: Int, body: JSONObject)
}
