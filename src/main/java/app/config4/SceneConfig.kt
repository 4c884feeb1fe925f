/*
 * Gson-mapped settings for one named scene, with each property read from the snake_case JSON key
 * given in its SerializedName annotation.
 */
package app.config4

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, which gives a no-argument constructor, so keys absent from the
 * JSON keep defaults such as sampleRate 0.001.
 */
data class SceneConfig(
    @SerializedName("name")
    val name: String = "",
    @SerializedName("sample_rate")
    val sampleRate: Double = 0.001,
    @SerializedName("targets")
    val targets: Set<Int> = emptySet(),
    @SerializedName("block_list")
    val blockList: Set<String> = emptySet(),
    @SerializedName("allow_list")
    val allowList: Set<String> = emptySet(),
    @SerializedName("is_collect_stack")
    val isCollectStack: Boolean = false
)
