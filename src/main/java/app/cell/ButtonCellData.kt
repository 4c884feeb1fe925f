package app.cell

import com.google.gson.annotations.SerializedName as c_2

data class ButtonCellData(
    @field:c_2("style")
    val style: Int? = null
)
