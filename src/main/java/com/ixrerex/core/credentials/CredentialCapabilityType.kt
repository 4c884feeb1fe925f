/*
 * Lists the known credential capability kinds, with UNKNOWN catching any name the server sends
 * that is not recognised.
 */
package com.ixrerex.core.credentials

@Suppress("unused")
enum class CredentialCapabilityType {
    LIVENESS, AUTHENTICATION, STORAGE, FRAUD_LOOKUPS, EXTRACTION, SIMILARITY, UNKNOWN;

    companion object {
        fun fromString(type: String?): CredentialCapabilityType {
            // Matching is exact and case-sensitive, so null, empty or lowercase text such as
            // "liveness" all map to UNKNOWN.
            return when (type) {
                "LIVENESS" -> LIVENESS
                "AUTHENTICATION" -> AUTHENTICATION
                "STORAGE" -> STORAGE
                "FRAUD_LOOKUPS" -> FRAUD_LOOKUPS
                "EXTRACTION" -> EXTRACTION
                "SIMILARITY" -> SIMILARITY
                else -> UNKNOWN
            }
        }
    }
}
