/*
 * Process-wide singleton, reached through get(), that holds one replaceable e_2 interceptor, which
 * setInterceptor can also clear with null.
 */
package com.bytedance.i18n.magellan.spark_kit.spark

import com.bytedance.lynx.hybrid.webkit.e_2

class WebViewInterceptHelper private constructor() {
    private var interceptor: e_2? = null

    fun setInterceptor(interceptor: e_2?) {
        this.interceptor = interceptor
    }

    companion object {
        private val instance = WebViewInterceptHelper()
        fun get(): WebViewInterceptHelper {
            return instance
        }
    }
}
