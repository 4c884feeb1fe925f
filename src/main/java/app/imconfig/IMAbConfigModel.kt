/*
 * Gson model whose im_push_optimized flag defaults to true when the key is missing.
 */
package app.imconfig

import com.google.gson.annotations.SerializedName

data class IMAbConfigModel(
    @field:SerializedName("im_push_optimized")
    val imPushOptimized: Boolean = true,
)
