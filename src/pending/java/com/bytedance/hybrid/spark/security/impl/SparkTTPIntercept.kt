/*
 * Exposes WEBVIEW_PURE, which resolves through a private getter chain to the constant
 * "is_isolate".
 */
package com.bytedance.hybrid.spark.security.impl

import intercept.InterceptBase

class SparkTTPIntercept : InterceptBase() {

    companion object {
        private const val KEY_IS_ISOLATE = "is_isolate"

        private val isolateKey: String
            get() = KEY_IS_ISOLATE

        val WEBVIEW_PURE: String
            get() = isolateKey
    }

}
