/*
 * Report payload split into category, metrics and optional extras JSON.
 */
package com.bytedance.pns.engine

import androidx.annotation.Keep
import org.json.JSONObject

@Keep
interface Params {
    val category: JSONObject
    val metrics: JSONObject
    val extras: JSONObject?
}
