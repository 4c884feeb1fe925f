package app.settings

import json.SerializedName

/**
 * Plain url and btm code pair; both default to an empty string.
 */
class UrlBtmCode {

    @SerializedName("url")
    val url: String = ""

    @SerializedName("btm_code")
    val btmCode: String = ""
}
