package com.ixrerex.core.data.document

/** A kind of document that the flow verifies (physical or digital), by its type name; the kinds sort among themselves. */
interface DocumentType : Comparable<DocumentType> {
    val type: String
}
