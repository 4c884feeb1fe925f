/*
 * Opens an HTTPS connection that uses a socket factory built from the injected trust manager. It
 * reports the request and response to an optional analytics plugin and returns the status, length
 * and body stream. The connection stays in a field for close, which should run only after the
 * caller finishes reading.
 */
package com.ixrerex.core.network

import com.ixrerex.commons.log.Log
import app.registry.ServiceRegistry as ServiceLocator
import com.ixrerex.core.models.DataDogModel
import com.ixrerex.core.plugins.AnalyticsPlugin
import il.ClipboardInvoker
import java.io.IOException
import java.net.URL
import java.security.KeyManagementException
import java.security.NoSuchAlgorithmException
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.TrustManager
import codepoint.CodePointInfo as CallContext

internal class DownloadService internal constructor() : DownloadServiceInterface {
    /**
     * Each download call sets this field, so a second download replaces the connection that close
     * would release.
     */
    private lateinit var connection: HttpsURLConnection

    override fun close() {
        // Calling close before any download does nothing. Each stream is closed in its own try, so
        // one failure still lets disconnect run.
        if (::connection.isInitialized) {
            try {
                connection.inputStream?.close()
            } catch (ex: Exception) {
                Log.printStackTrace(ex)
            }

            try {
                if (connection.doOutput) {
                    connection.outputStream?.close()
                }
            } catch (ex: Exception) {
                Log.printStackTrace(ex)
            }

            try {
                connection.errorStream?.close()
            } catch (ex: Exception) {
                Log.printStackTrace(ex)
            }
            connection.disconnect()
        }
    }

    @Throws(IOException::class, KeyManagementException::class, NoSuchAlgorithmException::class)
    override suspend fun download(
        url: String,
        timeout: Int,
        plugin: AnalyticsPlugin<DataDogModel>?,
        requestId: String
    ): DownloadResult {
        val urlObject = URL(url)

        // Rejects http and any other scheme before a connection is opened.
        if ("https" != urlObject?.protocol) {
            throw IllegalArgumentException("Only https DownloadTasks are supported!")
        }

        connection = ClipboardInvoker.openConnection(
            urlObject!!,
            CallContext("dzBzEggvUsPTG1QuVxfKaBI474Wb+NcODnegAP4MsPJSrbrOobA=", null)
        ) as HttpsURLConnection
        val tmi = ServiceLocator.getServiceImplementation(TrustManagerInterface::class.java)
        // The host is set on the trust manager before it backs the socket factory, so certificate
        // checks use this URL's host.
        tmi.setHostname(urlObject?.host)
        val tm = arrayOf<TrustManager>(tmi)
        connection.sslSocketFactory = TrustManagerSocketFactory(tm)
        connection.doInput = true
        connection.connectTimeout = timeout
        connection.readTimeout = timeout

        plugin?.reportRequest(requestId, url, 0, connection.requestMethod)
        connection.connect()
        val resultCode = connection.responseCode
        plugin?.reportResponse(requestId, url, connection.contentLength, resultCode)
        val length = connection.contentLength
        // For status 400 or above, such as a 404 page, the body comes from the error stream;
        // otherwise it comes from the normal input stream.
        val inputStream = if (resultCode >= 400) connection.errorStream else connection.inputStream
        return DownloadResult(resultCode, length, inputStream)
    }
}
