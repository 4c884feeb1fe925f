package app.btm3

import com.google.gson.annotations.SerializedName as c_2

/**
 * A null patterns list means the rule matches no page.
 */
data class BtmRuleItem(
    @c_2("btm")
    val btm: String,
    @c_2("patterns")
    val patterns: List<String>?
)
