/*
 * Exposes a string-consuming function whose invoke forwards each string to accept.
 */
package com.bytedance.hybrid.spark

internal object SparkCompanionStringSink : (String) -> Unit {
    override fun invoke(string: String) = accept(string)

    fun accept(string: String) {

    }
}
