package app.cell

/**
 * Item data for the V4 setup task; fields left absent in the JSON stay null.
 */
data class SetUpTaskDataV4(
    @r01.c_2("status_tag") var status: StatusTagV4?,
    @r01.c_2("video") var video: Video2?,
)
