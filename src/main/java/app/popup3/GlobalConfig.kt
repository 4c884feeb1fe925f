/*
 * Gson-mapped global settings that are passed to IGlobalController.isAllowed.
 */
package app.popup3

import com.google.gson.annotations.SerializedName

data class GlobalConfig(
    @SerializedName("total_show_count") private val totalShowCount: Int
)
