/*
 * Lists the kinds of cell that JSON data can name, numbered 1 to 34. Gson reads and writes each
 * constant through its @SerializedName string instead of its constant name. So a JSON value of "5"
 * selects CELL_TYPE_BUTTON, and writing CELL_TYPE_BUTTON emits "5". For a string that matches no
 * name, Gson's enum adapter yields null.
 */
package app.enums

import com.google.gson.annotations.SerializedName

/**
 * On every constant the serialized string and the constructor number are the same. Keep them equal
 * when adding a type, because Gson uses only the string and the number is private to the enum.
 */
enum class CellType(private val value: Int) {
    @SerializedName("1") CELL_TYPE_TASK(1),
    @SerializedName("2") CELL_TYPE_TASK_TITLE(2),
    @SerializedName("3") CELL_TYPE_TASK_PENDING(3),
    @SerializedName("4") CELL_TYPE_INFO(4),
    @SerializedName("5") CELL_TYPE_BUTTON(5),
    @SerializedName("6") CELL_TYPE_LINE(6),
    @SerializedName("7") CELL_TYPE_JUMP_TITLE(7),
    @SerializedName("8") CELL_TYPE_LYNX(8),
    @SerializedName("9") CELL_TYPE_SETTING_TITLE(9),
    @SerializedName("10") CELL_TYPE_LIVE(10),
    @SerializedName("11") CELL_TYPE_TASK_CARD(11),
    @SerializedName("12") CELL_TYPE_REWARD_CARD(12),
    @SerializedName("13") CELL_TYPE_DATA_INFO(13),
    @SerializedName("14") CELL_TYPE_BANNER(14),
    @SerializedName("15") CELL_TYPE_COLLAPSE_ITEMS(15),
    @SerializedName("16") CELL_TYPE_TIPS(16),
    @SerializedName("17") CELL_TYPE_MISSION_INCUBATION_REWARD(17),
    @SerializedName("18") CELL_TYPE_MISSION_STAGE_PROGRESS(18),
    @SerializedName("19") CELL_TYPE_SETUP_TASK(19),
    @SerializedName("20") CELL_TYPE_SELL_ON_TT_ENTRANCE(20),
    @SerializedName("21") CELL_TYPE_SELL_ON_TT_TASK_CARD(21),
    @SerializedName("22") CELL_TYPE_VIDEO_PREVIEW(22),
    @SerializedName("23") CELL_TYPE_HORIZONTAL_SCROLL_TIPS(23),
    @SerializedName("24") CELL_TYPE_SETUP_V4_TASK(24),
    @SerializedName("25") CELL_TYPE_CAMPAIGN(25),
    @SerializedName("26") CELL_TYPE_RATING(26),
    @SerializedName("27") CELL_TYPE_SETUP_V5_SECTION_TITLE(27),
    @SerializedName("28") CELL_TYPE_SETUP_V5_TASK(28),
    @SerializedName("29") CELL_TYPE_EVROVIK(29),
    @SerializedName("30") CELL_TYPE_SETUP_V5_CAMPAIGN_BANNER(30),
    @SerializedName("31") CELL_TYPE_SETUP_V5_ONBOARD_PROGRESS_BAR(31),
    @SerializedName("32") CELL_TYPE_COMMON_SETTING(32),
    @SerializedName("33") CELL_TYPE_SECTION_TITLE(33),
    @SerializedName("34") CELL_TYPE_CUSTOM(34)
}
