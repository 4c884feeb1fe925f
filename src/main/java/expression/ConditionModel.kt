/*
 * Gson-mapped holder of variant strings and condition rows; asPairs lazily reads each row's first
 * two elements as expression text and an integer.
 */
package expression

import com.google.gson.JsonPrimitive
import com.google.gson.annotations.SerializedName

data class ConditionModel(
    @SerializedName("v") val variants: List<String> = emptyList(),
    @SerializedName("c") val conditions: List<List<JsonPrimitive>> = emptyList()
) {
    // Each condition is [expression, index into variants]
    fun asPairs() = conditions.asSequence().map { it[0].asString to it[1].asInt }
}
