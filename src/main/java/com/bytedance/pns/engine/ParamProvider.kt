/*
 * Single-method lookup that returns a value for a key, possibly null.
 */
package com.bytedance.pns.engine

import androidx.annotation.Keep

@Keep
fun interface ParamProvider {
    fun get(key: String): Any?
}
