/*
 * Gson-parsed extra data for a jump setting cell: right-side text, arrow flag and paddings.
 */
package app.cell

data class JumpSettingsCellData(
    @com.google.gson.annotations.SerializedName("right_title") var rightText: String?,
    @com.google.gson.annotations.SerializedName("right_arrow") var rightArrow: Boolean?,
    @com.google.gson.annotations.SerializedName("paddings") var paddings: IntArray?,
)
