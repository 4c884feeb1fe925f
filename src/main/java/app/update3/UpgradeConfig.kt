package app.update3

import com.google.gson.annotations.SerializedName as c_2

/**
 * Every field has a default, so a payload missing any key still yields a config, with a minimum
 * version of 0 and every text and image field null.
 */
data class UpgradeConfig(
        // Minimum version number
        @c_2("min_support_version")
        val minSupportVersion: Int = 0,
        @c_2("action")
        val action: String? = null,
        @c_2("allow_close")
        val allowClose: String? = null,
        @c_2("title")
        val title: String? = null,
        @c_2("content")
        val content: String? = null,
        @c_2("button_title")
        val buttonTitle: String? = null,
        @c_2("button_action")
        val buttonAction: String? = null,
        @c_2("image_config")
        val imageConfig: ImageConfig? = null
)
