/*
 * Wraps the ordered rule list that findBtm scans, empty by default.
 */
package app.btm3

import com.google.gson.annotations.SerializedName

data class BtmRules(
    @SerializedName("rules")
    val rules: List<BtmRuleItem> = emptyList()
)
