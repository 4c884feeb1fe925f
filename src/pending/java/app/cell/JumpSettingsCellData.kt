package app.cell

/**
 * Item data for a setting row; every field is nullable and may be absent.
 */
data class JumpSettingsCellData(
    @r01.c_2("right_title") var rightText: String?,
    @r01.c_2("right_arrow") var rightArrow: Boolean?,
    @r01.c_2("paddings") var paddings: IntArray?,
)
