/*
 * Contract for flushing and reporting a count; count may throw JSONException.
 */
package com.bytedance.android.btm.impl

import org.json.JSONException

interface BtmLifecycleCallback {

    fun flush()

    @Throws(JSONException::class)
    fun count(): Int
}
