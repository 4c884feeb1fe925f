/*
 * Holds a string-to-string map together with detected, source and target language codes.
 */
package translation2

data class SendMsgTranslateResult(
    val map: Map<String, String>,
    val detectLang: String,
    val sourceLang: String,
    val targetLang: String
)
