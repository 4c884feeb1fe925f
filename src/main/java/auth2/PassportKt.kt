package auth2

import app.account.model.ApiResponse
import app.compat.CompatHelper
import json.JsonUtils

/**
 * Extract a value by key from the JSON body of this API response.
 */
fun ApiResponse.optValue(key: String): Any? = runCatching {
    // The response's JSON body is its extraData, for ApiResponse2 too; none yields null here.
    val json = extraData
    json?.let { JsonUtils.opt(it, key) }
}.onFailure {
    // Any exception is logged and turned into a null result instead of being thrown.
    CompatHelper.logDebugThrowable("PassportKtx.kt", "optValue: ", it)
}.getOrNull()
