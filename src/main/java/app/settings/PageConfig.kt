package app.settings

import com.google.gson.annotations.SerializedName

/** How pages are found. */
class PageConfig {
    /** 1: a view's page may also be the container it was registered with. */
    @SerializedName("page_find_mode")
    val pageFindMode: Int = 1

    /** 1: a btm page id is looked up in every stack and the destroyed-page cache, else only in the current entries. */
    @SerializedName("finder_id_mode")
    val finderIdMode: Int = 0

    /** 1: a page's params provider is asked for its page params when the page pauses (else when its params are checked). */
    @SerializedName("page_params_provider_mode")
    val pageParamsProviderMode: Int = 0

    /** 1: the provider's params are written into the page's params map in place, else they replace the map. */
    @SerializedName("page_params_merge_mode")
    val pageParamsMergeMode: Int = 0

    fun providerMode(): Int = pageParamsProviderMode

    /** 1: a page created with no btm falls back to its activity's. */
    @SerializedName("create_fallback_mode")
    val createFallbackMode: Int = 0

    /** 1: any resume tells the app is in the foreground, else only one after a background pause. */
    @SerializedName("resume_foreground_mode")
    val resumeForegroundMode: Int = 0

    /** How a pause checks that the next page is already on its way. */
    @SerializedName("forward_check_mode")
    val forwardCheckMode: Int = 0

    /** 1: a paused page always buffers its btm. */
    @SerializedName("always_buffer_on_pause")
    val alwaysBufferOnPause: Int = 0

    /** 1: a paused page's flag comes from the back resumers. */
    @SerializedName("zente_tia_mode")
    val zenteTiaMode: Int = 0

    /** 1: an activity's return is told from a return from the background by its resume origin alone. */
    @SerializedName("page_mode")
    val pageMode: Int = 0

    /** 1: an enter-page btm for a page that isn't the resumed one is reported and bound as an event. */
    @SerializedName("show_mode")
    val showMode: Int = 0

    /** 1: the backup btm params bind the event's own btm to the page, else the page's btm. */
    @SerializedName("enter_mode")
    val enterMode: Int = 0

    /** Read once a page shown by hand has had its resume tried (1: a duplicate resume is told apart). */
    @SerializedName("page_show_mode")
    val pageShowMode: Int = 0
}
