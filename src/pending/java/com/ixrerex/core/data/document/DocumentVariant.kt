/*
 * Parses a document variant from JSON into its variant enum, its list of DocumentPart objects and
 * a format. It answers lookups of a part by credential side. Each entry of the parts array becomes
 * a DocumentPart through parsePart.
 */
package com.ixrerex.core.data.document

import com.ixrerex.core.util.map
import com.ixrerex.sdk.document.IxrerexDocumentVariant
import com.ixrerex.sdk.enums.IxrerexCredentialPart
import java.io.Serializable
import org.json.JSONObject

public class DocumentVariant(
    public val variant: IxrerexDocumentVariant,
    public val parts: List<DocumentPart>,
    public val format: DocumentFormat
) : Serializable {

    public constructor(jsonObject: JSONObject) : this(
        variant = IxrerexDocumentVariant.valueOf(jsonObject.getString("variant")),
        parts = jsonObject.optJSONArray("parts")?.map(::parsePart) ?: emptyList(),
        format = DocumentFormat.valueOf(jsonObject.optString("format", "NONE")),
    )

    /**
     * Returns the first part whose side matches, so a duplicate side is never returned. It throws
     * when no part matches, so callers that may lack the side check hasPart first.
     */
    public fun getPart(credentialPart: IxrerexCredentialPart): DocumentPart {
        return parts.firstOrNull { it.side == credentialPart } ?: throw IllegalArgumentException("Could not find $credentialPart")
    }

    public fun hasPart(credentialPart: IxrerexCredentialPart): Boolean  = parts.any { it.side == credentialPart }

    private companion object {
        private fun parsePart(jsonObject: JSONObject): DocumentPart {
            return DocumentPart(jsonObject)
        }
    }
}
