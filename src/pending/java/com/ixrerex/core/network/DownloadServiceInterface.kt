/*
 * Declares a suspendable download that returns a nullable DownloadResult, plus close.
 * DownloadService keeps one connection between these calls, so close should follow reading the
 * result.
 */
package com.ixrerex.core.network

import com.ixrerex.core.Injected
import com.ixrerex.core.models.DataDogModel
import com.ixrerex.core.plugins.AnalyticsPlugin
import java.io.IOException
import java.security.KeyManagementException
import java.security.NoSuchAlgorithmException

@Injected
internal interface DownloadServiceInterface {
    @Throws(IOException::class, KeyManagementException::class, NoSuchAlgorithmException::class)
    suspend fun download(
        url: String,
        timeout: Int,
        plugin: AnalyticsPlugin<DataDogModel>?,
        requestId: String
    ): DownloadResult?

    fun close()
}
