/*
 * Section kinds numbered 1 to 5. Gson maps each one through its @SerializedName string, so the
 * JSON value "3" gives Section_TYPE_TITLE.
 */
package app.enums

import com.google.gson.annotations.SerializedName

enum class SectionType(private val value: Int) {
    @SerializedName("1") Section_TYPE_ENTRY(1),
    @SerializedName("2") Section_TYPE_TASK(2),
    @SerializedName("3") Section_TYPE_TITLE(3),
    @SerializedName("4") Section_TYPE_CUSTOM(4),
    @SerializedName("5") Section_TYPE_DOMINATING(5)
}
