package app.settings

import json.SerializedName

/**
 * patterns stays null, not empty, when the key is absent; readers must check for null.
 */
class BtmPattern {

    @SerializedName("patterns")
    var patterns: List<String>? = null
        private set

    @SerializedName("btm")
    var btm: String = ""
        private set

}
