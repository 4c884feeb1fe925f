/*
 * Reports free space on the device's data partition and maps database names to files in the app's
 * database directory. availableSpace takes the data directory's path and hands it to
 * getAvailableBytesAt, which multiplies the block size by the number of available blocks through
 * StatFs. A result of -1 means the directory was missing or StatFs rejected the path.
 */
package com.bytedance.im.core.internal.utils

import android.content.Context
import android.os.Environment
import android.os.StatFs
import codepoint.CodePointInfo
import privacy.PrivacyApiHooks
import java.io.File

class StorageInfoProvider : StorageFiles {
    constructor(context: Context) {
        this.context = context
    }

    private val context: Context

    private fun getAvailableBytesAt(path: String): Long {
        var availableSpace: Long = -1
        try {
            val stat = StatFs(path)
            // The block size is read through the privacy hook; for example, 4096-byte blocks times
            // 1000 free blocks gives 4,096,000 bytes.
            availableSpace = PrivacyApiHooks.getBlockSizeLong(
                stat,
                CodePointInfo("dzBzEgAjS8/YVFkiQFyNa+0vbSrWpyIhp2CjArqkxLex1VYfYSvmfPvTlMfjWkGJX00WMg==", null)
            ) * stat.getAvailableBlocksLong()
        } catch (ignore: IllegalArgumentException) {
            // Thrown if path does not exist.
        }
        return availableSpace
    }

    override val availableSpace: Long
        get() {
            val rootDir = Environment.getDataDirectory()
            return if (rootDir != null) getAvailableBytesAt(rootDir.path) else -1
        }

    override fun getFile(path: String): File {
        // Resolves the name against the app's database directory.
        return context.getDatabasePath(path)
    }
}
