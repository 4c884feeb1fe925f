/*
 * Optional capture settings for one digital document part, built from its JSON "options" object,
 * with every field null when constructed directly.
 */
package com.ixrerex.core.data.digitaldocument

import com.ixrerex.core.util.stringOrNull
import org.json.JSONObject
import java.io.Serializable

data class DigitalDocumentOptions(
    val idType: String? = null,
    val captureType: String? = null,
    val fileType: String? = null,
    val maxPages: Int? = null,
    val url: String? = null,
) : Serializable {

    companion object {
        /**
         * maxPages falls back to 0 when the key is absent, so a parsed instance never has a null
         * maxPages, unlike one made with the default constructor.
         */
        fun fromJson(options: JSONObject): DigitalDocumentOptions = options.let {
            DigitalDocumentOptions(
                idType = stringOrNull(it, "idType"),
                captureType = stringOrNull(it, "captureType"),
                fileType = stringOrNull(it, "fileType"),
                maxPages = it.optInt("maxPages", 0),
                url = stringOrNull(it, "url"),
            )
        }
    }

}
