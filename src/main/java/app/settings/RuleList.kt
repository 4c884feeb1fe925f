/*
 * Wraps a list of BtmPattern rules, which stays null when the rules key is absent.
 */
package app.settings

import com.google.gson.annotations.SerializedName

class RuleList {

    @SerializedName("rules")
    var rules: List<BtmPattern>? = null
        private set


}
