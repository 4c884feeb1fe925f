package app.cell

import r01.c_2

data class ButtonCellData(
    @field:c_2("style")
    val style: Int? = null
)
