// Stand-in for the sign-in SDK's passport request client (sign-in is not rebuilt here): every request is answered as failed.
package com.bytedance.sdk.account.impl

import dn0.LoginResponse
import an0.ApiCallback
import callback.fail
import android.content.Context
import org.json.JSONObject

class d_2 private constructor() {
    fun post(url: String, params: Map<String, String>?, callback: ApiCallback<LoginResponse>) =
        callback.fail(LoginResponse())

    fun get(path: String?, params: Map<String, String>?, callback: ApiCallback<LoginResponse>) =
        callback.fail(LoginResponse())

    fun getByPath(path: String?, params: Map<String, String>?, callback: ApiCallback<LoginResponse>) =
        callback.fail(LoginResponse())

    companion object {
        private val client = d_2()

        @JvmStatic
        fun a(): d_2 = client

        private val settings = SettingsStore()

        /** The SDK's settings store, which the app writes its account settings into. */
        @JvmStatic
        fun b(context: Context): SettingsStore = settings
    }
}

/** The sign-in SDK's settings: each object written is merged in, key by key. */
class SettingsStore {
    private val values = JSONObject()

    @Synchronized
    fun g(settings: JSONObject) {
        settings.keys().forEach { values.put(it, settings.get(it)) }
    }
}
