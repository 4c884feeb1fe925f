/*
 * Gson-mapped assistant settings for supported pages and regions.
 */
package assistant

import com.google.gson.annotations.SerializedName

/**
 * A missing JSON field falls back to the matching constant in AssistantDefaults.
 */
data class AssistantSettings(
    @SerializedName("seller_assistant_supported_page")
    val supportedPage: Map<String, List<String>> = DEFAULT_PAGES,
    @SerializedName("seller_assistant_supported_region")
    val supportedRegion: List<String> = DEFAULT_REGIONS
)
