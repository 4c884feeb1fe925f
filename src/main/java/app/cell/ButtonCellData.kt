/*
 * Gson-mapped extra data for a button cell, holding an optional style code.
 */
package app.cell

import com.google.gson.annotations.SerializedName

data class ButtonCellData(
    @field:SerializedName("style")
    val style: Int? = null
)
