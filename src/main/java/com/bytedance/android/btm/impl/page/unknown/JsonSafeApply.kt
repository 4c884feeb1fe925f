package com.bytedance.android.btm.impl.page.unknown

import org.json.JSONObject

/** Runs [block] on the JSON; a put that fails leaves the fields written before it. */
internal inline fun JSONObject.safeApply(block: JSONObject.() -> Unit): JSONObject = apply {
    runCatching { block() }
}
