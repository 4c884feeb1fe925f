package config4

import com.google.gson.annotations.SerializedName as c_2

/**
 * Each UI component has its own config, and both default to off.
 */
data class PipelineConfig(
    @c_2("ui_text_field")
    val uiTextField: ComponentConfig = ComponentConfig(),
    @c_2("ui_text_view")
    val uiTextView: ComponentConfig = ComponentConfig(),
)
