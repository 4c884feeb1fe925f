/*
 * Builds a Gson-serialized log record from a response wrapper. It takes the log id, the host and
 * path of the request's logger, and selected tt-ticket-guard request headers. The CSR, client
 * certificate and public key are run through SyviRiaUtils.decodeValue. Any missing record, logger
 * or header becomes an empty string, so every field is non-null.
 */
package syviria

import com.google.gson.annotations.SerializedName

open class SyviRiaHeaders(
    responseContent: UrlHelper<*>
) : BaseLogData() {
    @SerializedName("logid")
    val logId: String

    @SerializedName("host")
    val requestHost: String
    @SerializedName("path")
    val requestPath: String

    @SerializedName("request_csr")
    val requestCsr: String

    @SerializedName("request_client_cert")
    val requestClientCert: String

    @SerializedName("request_ree_public_key")
    val requestReePublicKey: String

    @SerializedName("request_iteration_version")
    val requestIterationVersion: String

    @SerializedName("request_version")
    val requestVersion: String

    init {
        val record = responseContent.table
        val requestContent = record?.requestContent
        val logger = requestContent?.logger
        logId = responseContent.logId
        requestHost = logger?.host ?: ""
        requestPath = logger?.path ?: ""
        // When a header name repeats, the later value overwrites the earlier one, so the last one
        // wins.
        val requestHeaders = mutableMapOf<String, String>()
        requestContent?.headers?.forEach { header ->
            requestHeaders[header.first] = header.second
        }
        val csr = requestHeaders["tt-ticket-guard-client-csr"]
        requestCsr = csr?.let {
            SyviRiaUtils.decodeValue(it)
        } ?: ""
        val clientCert = requestHeaders["tt-ticket-guard-client-cert"]
        requestClientCert = clientCert?.let {
            SyviRiaUtils.decodeValue(it)
        } ?: ""
        val publicKey = requestHeaders["tt-ticket-guard-public-key"]
        requestReePublicKey = publicKey?.let {
            SyviRiaUtils.decodeValue(it)
        } ?: ""
        // The version headers are stored as sent, without decoding.
        requestIterationVersion = requestHeaders["tt-ticket-guard-iteration-version"] ?: ""
        requestVersion = requestHeaders["tt-ticket-guard-version"] ?: ""
    }
}
