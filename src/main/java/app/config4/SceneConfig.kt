package app.config4

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Each field falls back to its default when its JSON key is absent; sampleRate defaults to 0.001,
 * one in a thousand.
 */
data class SceneConfig(
    @JsonKey("name")
    val name: String = "",
    @JsonKey("sample_rate")
    val sampleRate: Double = 0.001,
    @JsonKey("targets")
    val targets: Set<Int> = emptySet(),
    @JsonKey("block_list")
    val blockList: Set<String> = emptySet(),
    @JsonKey("allow_list")
    val allowList: Set<String> = emptySet(),
    @JsonKey("is_collect_stack")
    val isCollectStack: Boolean = false
)
