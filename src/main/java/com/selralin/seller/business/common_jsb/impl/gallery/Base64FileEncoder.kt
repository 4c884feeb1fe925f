/*
 * Reads the whole file at the path into memory and returns it as Base64 text with line breaks; any
 * failure in reading or encoding yields an empty string.
 */
package com.selralin.seller.business.common_jsb.impl.gallery

import android.util.Base64
import com.bytedance.security.android.aopcheck.PolarisFileWrapper
import kotlinx.coroutines.CoroutineScope

internal class Base64FileEncoder(private val path: String) : suspend (CoroutineScope) -> String {

    override suspend fun invoke(scope: CoroutineScope): String = runCatching {
        Base64.encodeToString(PolarisFileWrapper(path).readBytes(), Base64.DEFAULT)
    }.getOrElse { "" }
}
