package bitrate

/**
 * 档次名称结构化数据
 */
data class GearName(
    val isCae: Boolean = false,
    val resolution: String = "",
    val quality: String = "",
    val codecType: String = "",
    val originGearName: String = ""
)
