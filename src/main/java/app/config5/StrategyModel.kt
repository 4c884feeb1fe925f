/*
 * Carries a nullable strategy configuration string taken from the JSON key "config".
 */
package app.config5

import com.google.gson.annotations.SerializedName

data class StrategyModel(@field:SerializedName("config")
                         val config: String?)
