package app.btm3

import com.google.gson.annotations.SerializedName as c_2

/**
 * Rules default to empty, so a missing field leaves no rules.
 */
data class BtmRules(
    @c_2("rules")
    val rules: List<BtmRuleItem> = emptyList()
)
