/*
 * Holds the upgrade prompt settings that Gson fills from the JSON keys in each SerializedName. A
 * missing key keeps the default: 0 for the minimum version and null for every other field.
 * allow_close stays a string and is not parsed to a Boolean.
 */
package app.update3

import com.google.gson.annotations.SerializedName

data class UpgradeConfig(
        // Minimum version number
        @SerializedName("min_support_version")
        val minSupportVersion: Int = 0,
        @SerializedName("action")
        val action: String? = null,
        @SerializedName("allow_close")
        val allowClose: String? = null,
        @SerializedName("title")
        val title: String? = null,
        @SerializedName("content")
        val content: String? = null,
        @SerializedName("button_title")
        val buttonTitle: String? = null,
        @SerializedName("button_action")
        val buttonAction: String? = null,
        @SerializedName("image_config")
        val imageConfig: ImageConfig? = null
)
