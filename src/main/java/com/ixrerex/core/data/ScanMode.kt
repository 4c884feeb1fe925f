/*
 * Scan modes a document part can be extracted with; DigitalDocumentPart reads "PDF" as FILE.
 */
package com.ixrerex.core.data

enum class ScanMode {
    PDF417,
    DOCFINDER,
    FACE_MANUAL,
    FACE_JALLELOR,
    MANUAL,
    NFC,
    FILE,
    WEB,
    IXREREX_LIVENESS,

    IXREREX_PREMIUM
}
