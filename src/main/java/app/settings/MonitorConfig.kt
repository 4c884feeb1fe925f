package app.settings

import com.google.gson.annotations.SerializedName

/** When the page tracking reports its own lateness. */
class MonitorConfig {
    /** A hybrid page registered more than this many ms after its page was created is reported (2015). */
    @SerializedName("register_delay_threshold")
    val registerDelayThreshold: Long = 3000L
}
