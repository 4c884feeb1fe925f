// Stand-in for the token SDK's host service: what the host hands the token manager (requests, cookies, host name, config, login state).
package com.ss.android.token

import android.content.Context
import com.bytedance.android.sdk.ticketguard.INetwork
import org.json.JSONObject

interface ApiFactory {
    fun request(url: String, params: Map<String, String>?, postParams: Map<String, String>?, lastRetry: Boolean, callback: Callback)

    fun putCookie(name: String, value: String)

    fun getApplicationContext(): Context

    fun getHostName(): String

    fun getConfig(): JSONObject?

    fun getNetwork(): INetwork?

    fun isLoggedIn(): Boolean

    fun onEvent(tag: String, params: JSONObject?)

    interface Callback {
        fun onSuccess(response: Response)

        fun onFailure(response: Response)
    }

    class Response
}
