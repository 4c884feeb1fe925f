/*
 * Gson-parsed display data for a WelriLix cell: right text and icon, top text, red dot, paddings,
 * and the title's font weight and font config. The font config is read from the JSON key
 * common_font_config, not a title-specific key.
 */
package app.cell

import common.FontConfig
import app.enums.FontWeight

data class WelriLixCellData(
    @com.google.gson.annotations.SerializedName("right_text") var rightText: String?,
    @com.google.gson.annotations.SerializedName("title_font_weight") var titleFontWeight: FontWeight?,
    @com.google.gson.annotations.SerializedName("common_font_config") var titleFontConfig: FontConfig?,
    @com.google.gson.annotations.SerializedName("right_icon") var rightIcon: String?,
    @com.google.gson.annotations.SerializedName("red_dot") var redDot: RedDot?,
    @com.google.gson.annotations.SerializedName("top_text") var topText: String?,
    @com.google.gson.annotations.SerializedName("paddings") var paddings: IntArray?,
)
