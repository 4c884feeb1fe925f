/*
 * Parameter conditions keyed by name, plus resources; the JSON keys "mr" and "pr" carry the match
 * mode and the AND/OR rule for multiple parameters.
 */
package com.bytedance.lanvera.settings.model

import androidx.annotation.Keep
import app.match.MatchMode
import com.google.gson.annotations.SerializedName

@Keep
data class Matcher(
    @[SerializedName("params")]
    val eventParams: Map<String, Condition>?,
    val rules: List<Any>? = null,
    val resources: List<Resource>?,
    @[SerializedName("mr")]
    val matchRule: MatchMode? = null,
    @[SerializedName("pr")]
    val multiParamsRule: MultiParamsRule? = null,
) {
}
