package app.config4

import app.config.ValidationEngine
import com.google.gson.annotations.SerializedName

/**
 * Settings of the network stack cache; [validationEngine] carries its rules.
 */
data class StackConfig(
    @SerializedName("validation_engine")
    val validationEngine: ValidationEngine? = null,
)
