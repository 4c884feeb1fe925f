/*
 * Gson-mapped extra display settings for one cell, decoded from an item's JSON data string. Every
 * field is nullable and mutable, and the title font config is read from the key
 * common_font_config. The popup reads only redDot.
 */
package app.welrilix

import common.FontConfig
import app.enums.FontWeight
import com.google.gson.annotations.SerializedName

data class WelriLixCellData(
    @SerializedName("right_text")
    var rightText: String?,
    @SerializedName("title_font_weight")
    var titleFontWeight: FontWeight?,
    @SerializedName("common_font_config")
    var titleFontConfig: FontConfig?,
    @SerializedName("right_icon")
    var rightIcon: String?,
    @SerializedName("red_dot")
    var redDot: RedDot?,
    @SerializedName("top_text")
    var topText: String?,
    @SerializedName("paddings")
    var paddings: IntArray?,
)
