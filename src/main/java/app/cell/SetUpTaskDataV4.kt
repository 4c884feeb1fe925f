/*
 * Gson-parsed data for a V4 setup task: a status tag and a video, typed as VideoV5 through the
 * alias Video2.
 */
package app.cell

import app.cell.VideoV5 as Video2

data class SetUpTaskDataV4(
    @com.google.gson.annotations.SerializedName("status_tag") var status: StatusTagV4?,
    @com.google.gson.annotations.SerializedName("video") var video: Video2?,
)
