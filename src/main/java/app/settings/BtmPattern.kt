/*
 * Pairs one btm string with a patterns list, which stays null when its key is absent.
 */
package app.settings

import com.google.gson.annotations.SerializedName

class BtmPattern {

    @SerializedName("patterns")
    var patterns: List<String>? = null
        private set

    @SerializedName("btm")
    var btm: String = ""
        private set

}
