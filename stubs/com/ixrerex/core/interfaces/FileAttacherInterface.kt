// Stand-in for the identity verification SDK's file attacher: a scan part that takes the user's file.
package com.ixrerex.core.interfaces

import android.os.ParcelFileDescriptor

interface FileAttacherInterface {
    fun attachFileDescriptor(fileDescriptor: ParcelFileDescriptor)
}
