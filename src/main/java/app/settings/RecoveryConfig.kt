package app.settings

import com.google.gson.annotations.SerializedName

/** Restoring the page state after the process was recycled. */
class RecoveryConfig {
    /** 1: what was recovered is logged in detail. */
    @SerializedName("mode")
    val mode: Int = 0

    /** Not 0: a value missing from the new cache is read from the old one. */
    @SerializedName("recovery_mode")
    val recoveryMode: Int = 0
}
