// Stand-in for the token SDK's token store: keeps the session token that responses carry and sends it back in request headers.
package com.ss.android.token

import android.content.Context
import app.time.KeyValuePair
import app.time.RequestParams2
import app.time.TokenObject
import com.bytedance.retrofit2.client.Header
import headers.HeaderEntry

class TokenSanitizer private constructor() {
    private val keys = mutableSetOf<String>()
    private var enabled = true

    @Volatile
    private var tokenObject: TokenObject? = null

    fun addKeys(more: Collection<String>) {
        synchronized(keys) { keys += more }
    }

    fun setConfig(enabled: Boolean) {
        this.enabled = enabled
    }

    fun getHeaders(access: String?, token: String?, extraHeaders: List<Header>?): RequestParams2? {
        val sent = token ?: tokenObject?.token ?: return null
        if (!enabled) return null
        return RequestParams2().apply { headers = hashMapOf(TOKEN to sent) }
    }

    fun reset() {
        tokenObject = null
    }

    fun getTokenObject(): TokenObject? = tokenObject

    fun notifyResponse(url: String?, requestInfo: RequestParams2?, headerEntry: HeaderEntry?, respHeader: List<KeyValuePair>?) {
        val token = respHeader?.firstOrNull { it.key.equals(TOKEN, ignoreCase = true) }?.value ?: return
        val sign = respHeader.firstOrNull { it.key.equals(SIGN, ignoreCase = true) }?.value
        tokenObject = TokenObject(token, sign, tokenObject?.uid)
    }

    companion object {
        private const val TOKEN = "X-Tt-Token"
        private const val SIGN = "ts_sign"

        @Volatile
        private var instance: TokenSanitizer? = null

        @JvmStatic
        fun init(context: Context, config: TokenConfig?) {
            if (instance == null) instance = TokenSanitizer()
        }

        @JvmStatic
        fun getInstance(): TokenSanitizer = instance ?: TokenSanitizer().also { instance = it }
    }
}
