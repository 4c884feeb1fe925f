/*
 * Gson-mapped rule that pairs one btm value with page name patterns, which may be null.
 */
package app.btm3

import com.google.gson.annotations.SerializedName

data class BtmRuleItem(
    @SerializedName("btm")
    val btm: String,
    @SerializedName("patterns")
    val patterns: List<String>?
)
