/*
 * Connects a scan part to file input. attach keeps the scan part's inner part only when it
 * implements FileAttacherInterface, and the other methods treat that part as a FileScanPart to
 * read its file limits or hand it a descriptor. attach must run first: until then, getRequirements
 * returns empty defaults and both setters return null.
 */
package com.ixrerex.sdk.views

import android.os.ParcelFileDescriptor
import com.ixrerex.core.R
import com.ixrerex.core.interfaces.FileAttacherInterface
import com.ixrerex.core.scanpart.FileScanPart
import com.ixrerex.sdk.enums.IxrerexScanStep
import com.ixrerex.sdk.retry.IxrerexRetryReason
import com.ixrerex.sdk.scanpart.IxrerexScanPart
import java.io.File
import java.io.FileNotFoundException

class IxrerexFileAttacher {

    @JvmField
    var scanPart: FileAttacherInterface? = null

    fun attach(scanPart: IxrerexScanPart) {
        // A part that is not a FileAttacherInterface is ignored, so any part attached earlier
        // stays in place.
        if(scanPart.scanPart is FileAttacherInterface) {
            this.scanPart = scanPart.scanPart as FileAttacherInterface
        }
    }

    fun getRequirements(): IxrerexFileRequirements {
        // With no part attached, this gives no MIME types, zero size and page limits, and no URL.
        return (scanPart as FileScanPart?)?.fileRequirements ?: IxrerexFileRequirements(emptyList(), 0, 0, null)
    }

    @Throws(FileNotFoundException::class)
    fun setFile(file: File): Unit? {
        return (scanPart as FileScanPart?)?.let {
            if (file.exists() && file.isFile && file.canRead()) {
                // use closes the read-only descriptor after attachFileDescriptor returns.
                ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY).use { fd ->
                    it.attachFileDescriptor(fd)
                }
            } else {
                // An unreadable file is reported as a retry step
                it.sendScanStep(IxrerexScanStep.RETRY, IxrerexRetryReason(401, it.controller.context.getString(R.string.ixrerex_dv_retry_not_readable)))
            }
            // Returning Unit makes a non-null result mean a part received the call, and null mean
            // none was attached.
            Unit
        }
    }

    /**
     * Unlike setFile, this does not close the descriptor, so the caller still owns it.
     */
    fun setFileDescriptor(fileDescriptor: ParcelFileDescriptor): Unit? {
        return (scanPart as FileScanPart?)?.let {
            it.attachFileDescriptor(fileDescriptor)
            Unit
        }
    }

    data class IxrerexFileRequirements(val mimeTypes: List<String>, val maxFileSize: Int, val pdfMaxPages: Int, val url: String?)
}
