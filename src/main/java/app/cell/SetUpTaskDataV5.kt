/*
 * Gson-parsed data for a V5 setup task cell, read from the JSON keys status_tag, video, picture,
 * right_style, widget and button_list; every field is nullable, so an absent key leaves its field
 * null.
 */
package app.cell

import common.Button

data class SetUpTaskDataV5(
    @com.google.gson.annotations.SerializedName("status_tag") var status: StatusTagV5?,
    @com.google.gson.annotations.SerializedName("video") var video: VideoV5?,
    @com.google.gson.annotations.SerializedName("picture") var picture: Picture?,
    @com.google.gson.annotations.SerializedName("right_style") var rightStyle: RightStyle?,
    @com.google.gson.annotations.SerializedName("widget") var widget: Widget?,
    @com.google.gson.annotations.SerializedName("button_list") var buttonList: List<Button>?,
)
