/*
 * Gson model for one incubation stage: its key, display settings, integer state, rich-text label,
 * and separate icons for the selected and unselected appearance. Only stageState is non-nullable.
 */
package app.mission

import com.google.gson.annotations.SerializedName
import common.Icon
import common.RichText

data class IncubationStageInfo(
        @SerializedName("key")
        val key: String?,
        @SerializedName("display_info")
        val displayInfo: IncubationDisplayInfo?,
        @SerializedName("stage_state")
        val stageState: Int,
        @SerializedName("stage_text")
        val stageText: RichText?,
        @SerializedName("selected_image")
        val selectedImage: Icon?,
        @SerializedName("unselected_image")
        val unselectedImage: Icon?,
)
