/*
 * Models a physical identity document type and its variants. It is built directly or from JSON,
 * where each element of the variants array becomes a DocumentVariant through parseVariant. The
 * type string is the enum's toString. Variant lookups match on each entry's variant field, and
 * compareTo sets the sort order that equals also relies on.
 */
package com.ixrerex.core.data.document

import com.ixrerex.core.util.map
import com.ixrerex.sdk.document.IxrerexDocumentType
import com.ixrerex.sdk.document.IxrerexDocumentVariant

import java.io.Serializable

import org.json.JSONObject

internal class PhysicalDocumentType(
        val idType: IxrerexDocumentType,
        val variants: List<DocumentVariant>) : DocumentType, Serializable {

    override val type: String
        get() = idType.toString()

    /**
     * If the list holds duplicates, the first match is returned; null when no variant matches.
     */
    fun getVariant(variant: IxrerexDocumentVariant): DocumentVariant? =
        variants.firstOrNull { it.variant == variant }

    fun hasVariant(variant: IxrerexDocumentVariant): Boolean =
        variants.any { it.variant == variant }

    override fun hashCode(): Int = System.identityHashCode(this)
    override fun equals(other: Any?): Boolean = this.compareTo(other as? PhysicalDocumentType ?: return false) == 0

    /**
     * "idType" must name a IxrerexDocumentType constant or valueOf throws; a missing "variants"
     * array yields an empty list.
     */
    constructor(jsonObject: JSONObject) : this(
            IxrerexDocumentType.valueOf(jsonObject.getString("idType")),
            jsonObject.optJSONArray("variants")?.map { parseVariant(it) } ?: emptyList()
    )

    // Orders passports first, then driving licenses, ID cards and visas; never returns 0.
    override fun compareTo(other: DocumentType): Int {
        // A non-physical type always sorts after this one.
        if (other !is PhysicalDocumentType) return -1
        // Example: ID_CARD against DRIVING_LICENSE returns 1, placing the card after; PASSPORT
        // against any type falls to else and returns -1.
        return when {
            (idType == IxrerexDocumentType.DRIVING_LICENSE && other.idType == IxrerexDocumentType.PASSPORT) ||
                    (idType == IxrerexDocumentType.ID_CARD && other.idType == IxrerexDocumentType.PASSPORT) ||
                    (idType == IxrerexDocumentType.ID_CARD && other.idType == IxrerexDocumentType.DRIVING_LICENSE) ||
                    (idType == IxrerexDocumentType.VISA && other.idType != IxrerexDocumentType.VISA) -> 1
            else -> -1
        }
    }

    companion object {
        private fun parseVariant(json: JSONObject): DocumentVariant = DocumentVariant(json)
    }
}
