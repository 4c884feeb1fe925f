package app.cell

import common.Button

/**
 * Item data for the V5 setup task; any part, including the button list, may be absent.
 */
data class SetUpTaskDataV5(
    @r01.c_2("status_tag") var status: StatusTagV5?,
    @r01.c_2("video") var video: VideoV5?,
    @r01.c_2("picture") var picture: Picture?,
    @r01.c_2("right_style") var rightStyle: RightStyle?,
    @r01.c_2("widget") var widget: Widget?,
    @r01.c_2("button_list") var buttonList: List<Button>?,
)
