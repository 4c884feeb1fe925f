/*
 * Gson model for the builtin_items JSON array of built-in entries.
 */
package gecko.builtin

import com.google.gson.annotations.SerializedName

data class GeckoBuiltinInfo(
    @SerializedName("builtin_items")
    val builtinItems: List<GeckoBuiltinInfoItem>
)
