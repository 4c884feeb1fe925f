/*
 * Gson model whose is_new flag defaults to false when the key is missing.
 */
package app.imconfig

import com.google.gson.annotations.SerializedName

data class IMInitTaskABBean(
    @field:SerializedName("is_new")
    val isNew: Boolean = false,
)
