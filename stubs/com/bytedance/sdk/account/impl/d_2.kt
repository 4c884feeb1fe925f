// Stand-in for the sign-in SDK's passport request client (sign-in is not rebuilt here): every request is answered as failed.
package com.bytedance.sdk.account.impl

import dn0.LoginResponse
import an0.ApiCallback
import callback.fail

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
    }
}
