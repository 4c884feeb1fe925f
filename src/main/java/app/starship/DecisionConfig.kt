/*
 * Decision entry read through Gson: tags, a type decoded by its own adapter, and an untyped
 * payload, with constructor defaults of empty, UNKNOWN and null.
 */
package app.starship

import com.bytedance.android.starship.strategy.DecisionConfigAdapter
import com.bytedance.android.starship.strategy.DecisionConfigTypeAdapter
import com.bytedance.android.starship.strategy.DecisionDataType
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

/**
 * Gson routes the whole class through this adapter.
 */
@JsonAdapter(DecisionConfigAdapter::class)
data class DecisionConfig(
    @SerializedName("tags") val tags: List<String> = emptyList(),
    @SerializedName("type")
    @JsonAdapter(DecisionConfigTypeAdapter::class)
    val type: DecisionDataType = DecisionDataType.UNKNOWN,
    @SerializedName("data") val data: Any? = null
)
