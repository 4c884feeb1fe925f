// Stand-in for the identity verification SDK's file scan part (a document uploaded as a file): no verification service here, so nothing creates one.
package com.ixrerex.core.scanpart

import android.content.Context
import com.ixrerex.core.interfaces.FileAttacherInterface
import com.ixrerex.sdk.enums.IxrerexScanStep
import com.ixrerex.sdk.retry.IxrerexRetryReason
import com.ixrerex.sdk.views.IxrerexFileAttacher

abstract class FileScanPart : FileAttacherInterface {
    /** The files it takes: mime types, size, pages and the page that tells the rules. */
    abstract val fileRequirements: IxrerexFileAttacher.IxrerexFileRequirements

    /** What runs the scan, with its context. */
    abstract val controller: Controller

    /** Tells the flow the scan's step (a retry with its reason). */
    abstract fun sendScanStep(step: IxrerexScanStep, reason: IxrerexRetryReason)

    interface Controller {
        val context: Context
    }
}
