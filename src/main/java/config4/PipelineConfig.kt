/*
 * Gson-bound pipeline settings holding a ComponentConfig for the text field and another for the
 * text view, each disabled by default.
 */
package config4

import com.google.gson.annotations.SerializedName

data class PipelineConfig(
    @SerializedName("ui_text_field")
    val uiTextField: ComponentConfig = ComponentConfig(),
    @SerializedName("ui_text_view")
    val uiTextView: ComponentConfig = ComponentConfig(),
)
