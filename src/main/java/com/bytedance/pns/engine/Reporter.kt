/*
 * Callback that receives a service name and an optional Params payload.
 */
package com.bytedance.pns.engine

import androidx.annotation.Keep

@Keep
fun interface Reporter {
    fun report(serviceName: String, params: Params?)
}
