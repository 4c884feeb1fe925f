/*
 * Gson-mapped rule of four optional strings; a rule set pairs one matcher rule with one
 * replacement rule.
 */
package app.image5

import com.google.gson.annotations.SerializedName

data class ImageLoadRule(
        @SerializedName("host")
        var host: String? = null,
        @SerializedName("template")
        var template: String? = null,
        @SerializedName("format")
        var format: String? = null,
        @SerializedName("params")
        var params: String? = null,
)
