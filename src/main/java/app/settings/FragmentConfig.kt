package app.settings

import com.google.gson.annotations.SerializedName

/** How fragments are tracked as pages. */
class FragmentConfig {
    /** 1: a child fragment's node hangs under the first node of its parent fragment only. */
    @SerializedName("attach_mode")
    val mode: Int = 0

    /** 1: a fragment is visible when it and its parents say so, whatever its own recorded hint. */
    @SerializedName("hint_mode")
    val hintMode: Int = 0

    /** 1: a fragment created again takes a source token that its prop brings. */
    @SerializedName("token_mode")
    val tokenMode: Int = 0

    /** 1: a destroyed fragment's view stays mapped to it, so a show sent twice still finds its page. */
    @SerializedName("report_mode")
    val reportMode: Int = 0
}
