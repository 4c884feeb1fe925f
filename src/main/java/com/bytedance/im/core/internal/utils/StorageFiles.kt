/*
 * Reports available storage space and resolves paths to File objects.
 */
package com.bytedance.im.core.internal.utils

import java.io.File

interface StorageFiles {
    val availableSpace: Long
    fun getFile(path: String): File
}
