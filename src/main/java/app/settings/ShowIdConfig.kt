package app.settings

import com.google.gson.annotations.SerializedName

/** How btm_show_id of a chain is built: bit 0 from the page's btm nodes, bit 1 from the btm → page map. */
class ShowIdConfig {
    @SerializedName("show_id_mode")
    private val showIdMode: Int = 2

    fun showIdMode(): Int = showIdMode
}
