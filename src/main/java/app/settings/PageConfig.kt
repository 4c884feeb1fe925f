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
}
