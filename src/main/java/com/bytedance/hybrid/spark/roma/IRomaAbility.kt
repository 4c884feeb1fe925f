/*
 * Declares URL handling checks and short-to-long link building with optional extra parameters.
 */
package com.bytedance.hybrid.spark.roma

interface IRomaAbility {

    fun canHandleUrl(url: String): Boolean

    fun buildLongLink(shortLink: String, extraParams: Map<String, String> = emptyMap()): String
}
