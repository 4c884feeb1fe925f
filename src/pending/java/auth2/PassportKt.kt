package auth2

import app.account.model.ApiResponse
import app.account.model.ApiResponse2
import app.compat.CompatHelper
import json.JsonUtils

/**
 * Extract a value by key from the JSON body of this API response.
 */
fun ApiResponse.optValue(key: String): Any? = runCatching {
    // ApiResponse2 keeps its JSON under payload, so a null payload yields null here.
    val json = if (this is ApiResponse2) payload?.jsonBody else jsonBody
    json?.let { JsonUtils.opt(it, key) }
}.onFailure {
    // Any exception is logged and turned into a null result instead of being thrown.
    CompatHelper.logDebugThrowable("PassportKtx.kt", "optValue: ", it)
}.getOrNull()
