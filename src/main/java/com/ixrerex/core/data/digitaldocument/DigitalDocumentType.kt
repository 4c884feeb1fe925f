/*
 * A digital document type parsed from JSON, with a required "type", an optional title and its
 * parts, each parsed into a DigitalDocumentPart.
 */
package com.ixrerex.core.data.digitaldocument

import com.ixrerex.core.data.document.DocumentType
import com.ixrerex.core.util.map
import org.json.JSONObject
import java.io.Serializable
import java.text.Collator

class DigitalDocumentType(jsonObject: JSONObject) : DocumentType, Serializable {

    /**
     * getString throws when "type" is missing, so the whole object fails to build.
     */
    override val type = jsonObject.getString("type")
    val title = jsonObject.optString("title", "")
    /**
     * A missing "parts" array gives an empty list.
     */
    val parts = jsonObject.optJSONArray("parts")?.map { part: JSONObject ->
        DigitalDocumentPart(part)
    } ?: emptyList()

    /**
     * Sorts by locale collation of type, and any other kind of DocumentType compares as -1.
     */
    override fun compareTo(other: DocumentType): Int = if (other is DigitalDocumentType) {
        Collator.getInstance().getCollationKey(this.type).compareTo(
            Collator.getInstance().getCollationKey(other.type)
        )
    } else -1

}
