/*
 * Holds a page's short-link configuration, read from JSON whose compact keys map to these fields
 * through @SerializedName.
 */
package shortlink

import com.google.gson.JsonElement
import expression.ConditionModel
import com.google.gson.annotations.SerializedName

data class ShortLinkConfig(
    @SerializedName("v") val version: Int = 1,
    @SerializedName("s") val schemeTemplate: String = "",
    @SerializedName("c")
    val pageConfig: Map<String, JsonElement> = emptyMap(),
    @SerializedName("d") val paramsDesc: Map<String, ParamDesc> = emptyMap(),
    @SerializedName("strict") val strictMode: Int = 1,
    @SerializedName("ev") val editVersion: Int = 0,
    @SerializedName("vv") val variantVersion: Int = 1,
    @SerializedName("rt") val realTimeCondition: ConditionModel? = null,
) {
    class ParamDesc(
        @SerializedName("r") val required: Int = 0,
        @SerializedName("d") val defaultValue: String = ""
    )

    /**
     * Declared outside the constructor, so it is left out of equals, hashCode and copy;
     * PageConfigLoader sets it to show where the config came from.
     */
    var source: String? = null
}
