// Stand-in for the MelveRen network SDK's depend: what the stack asks of the app (stored values, hosts, params, cookie hosts, app id, context).
package com.bytedance.ttnet

import android.content.Context
import org.json.JSONObject

abstract class a_2 {
    abstract fun h(context: Context, key: String, defaultValue: String): String?

    abstract fun m(context: Context, key: String, defaultValue: Int): Int

    abstract fun b(): String

    abstract fun g(): Array<String>

    abstract fun n(): Map<String, String>

    abstract fun c(): Boolean

    abstract fun s(): Map<String, String>

    abstract fun j(logType: String, json: JSONObject)

    abstract fun f(context: Context, map: Map<String, *>?)

    abstract fun l(shareCookieHosts: String)

    abstract fun getAppId(): Int

    abstract fun getContext(): Context
}
