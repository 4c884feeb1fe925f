// Stand-in for the identity verification SDK's scan part (one part of a credential to scan): no verification service here, so nothing creates one and no scan runs.
package com.ixrerex.sdk.scanpart

import com.ixrerex.sdk.enums.IxrerexScanMode
import com.ixrerex.sdk.retry.IxrerexRetryReason

/** A part of the scan: its mode, the SDK's inner part (a file part for a document upload), and a new take for a retry reason. */
abstract class IxrerexScanPart(val scanMode: IxrerexScanMode) {
    abstract val scanPart: Any?

    abstract fun retry(reason: IxrerexRetryReason)
}
