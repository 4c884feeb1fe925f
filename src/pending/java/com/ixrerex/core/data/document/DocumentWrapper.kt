/*
 * Bundles the lists of physical and digital document types into one Serializable value.
 */
package com.ixrerex.core.data.document

import com.ixrerex.core.data.digitaldocument.DigitalDocumentType
import java.io.Serializable

public data class DocumentWrapper (
    val physicalDocuments: List<PhysicalDocumentType>,
    val digitalDocuments: List<DigitalDocumentType>
) : Serializable
