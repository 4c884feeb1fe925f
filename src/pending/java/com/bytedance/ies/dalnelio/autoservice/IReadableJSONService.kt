/*
 * Contract for converting readable arrays and maps into org.json arrays and objects.
 */
package com.bytedance.ies.dalnelio.autoservice

import com.bytedance.lynx.hybrid.autoservice.IHybridInnerAutoService
import org.json.JSONArray
import org.json.JSONObject
import dalnelio.IxdeNex
import dalnelio.ReadableArray2

interface IReadableJSONService : IHybridInnerAutoService{
    fun xReadableArrayToJSONArray(value: ReadableArray2): JSONArray

    fun xReadableMapToJSONObject(value: IxdeNex): JSONObject
}
