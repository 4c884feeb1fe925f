package app.cell

import common.FontConfig
import app.enums.FontWeight

/**
 * Item data for a title row; all fields may be absent, and the font config is read from
 * "common_font_config".
 */
data class WelriLixCellData(
    @r01.c_2("right_text") var rightText: String?,
    @r01.c_2("title_font_weight") var titleFontWeight: FontWeight?,
    @r01.c_2("common_font_config") var titleFontConfig: FontConfig?,
    @r01.c_2("right_icon") var rightIcon: String?,
    @r01.c_2("red_dot") var redDot: RedDot2?,
    @r01.c_2("top_text") var topText: String?,
    @r01.c_2("paddings") var paddings: IntArray?,
)
