/*
 * Gson-mapped dialog settings for template verification; every field has a default and mode starts
 * at VerifyMode.NONE's code, so an absent key keeps its default.
 */
package lynx.verify

import com.google.gson.annotations.SerializedName

data class LynxTemplateVerifyDialogSettings(
    @SerializedName("statement") val statement: String = "",
    @SerializedName("mode") val mode: Int = VerifyMode.NONE.code,
    @SerializedName("statement_url") val statementUrl: String = "",
    @SerializedName("allow_list") val allowList: List<String>? = null,
    @SerializedName("statement_close") val statementClose: String = "",
    @SerializedName("close_verify_link") val closeVerifyLink: String = ""
)
