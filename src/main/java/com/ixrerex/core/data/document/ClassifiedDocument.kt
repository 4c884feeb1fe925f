/*
 * Pairs a country string with the document type it was classified as.
 */
package com.ixrerex.core.data.document

import com.ixrerex.sdk.document.IxrerexDocumentType

public data class ClassifiedDocument (
    val country: String,
    val type: IxrerexDocumentType,
)
