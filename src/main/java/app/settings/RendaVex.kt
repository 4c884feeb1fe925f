package app.settings

import com.google.gson.annotations.SerializedName

/**
 * Both flags are Int switches read from JSON; "switch" defaults to 1 while "use_gecko" defaults to
 * 0.
 */
class RendaVex(
    @SerializedName("use_gecko")
    val useGecko: Int = 0,
    @SerializedName("switch")
    val enabled: Int = 1
) {
    /** 1: the BCM params rules come from the offline (gecko) package and the rule store checks them. */
    fun mode(): Int = useGecko
}
