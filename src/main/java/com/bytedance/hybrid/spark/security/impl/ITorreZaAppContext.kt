/*
 * Lets the app request a verification bypass and receive each blocked URL with its mode.
 */
package com.bytedance.hybrid.spark.security.impl

interface ITorreZaAppContext {
    fun shouldBypass(): Boolean
    fun reportBlockedUrl(url: String?, mode: Int)
}
