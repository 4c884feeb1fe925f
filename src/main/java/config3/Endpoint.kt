/*
 * Lists the backend services, each with a base URL and optional defaults for a defer interval and
 * an API version path part. Shared timeout and payload-size limits sit in the companion object,
 * and fromKey turns a loose string into a constant or null without throwing.
 */
package config3

import java.util.Locale

enum class Endpoint(
    private val key: String,
    val baseUrl: String,
    val defaultServiceDeferIntervalInSeconds: Int? = null,
    val defaultApiVersionPathParameter: String? = null,
) {
    LOGGING(
        key = "logging",
        baseUrl = "https://ingest.example/",
        defaultApiVersionPathParameter = "v1"
    ),
    SAMPLING(
        key = "sampling",
        baseUrl = "https://ingest.example/",
        defaultApiVersionPathParameter = "v1"
    ),
    /**
     * The only entry with a defer interval, which comes from defaultValue, so it is 300 seconds
     * unless that top-level value changes.
     */
    CONFIGURATION(
        key = "configuration",
        baseUrl = "https://settings.example/",
        defaultServiceDeferIntervalInSeconds = defaultValue
    ),
    PKI(
        key = "pki",
        baseUrl = "https://ingest.example/",
    ),
    CHALLENGE(
        key = "challenge",
        baseUrl = "https://ingest.example/",
        defaultApiVersionPathParameter = "v1"
    );

    companion object {
        const val DEFAULT_NETWORK_TIMEOUT_MS = 30_000
        const val DEFAULT_LOGGING_API_MAX_PAYLOAD_SIZE_IN_BYTES = 32_768
        const val DEFAULT_SAMPLE_API_MAX_PAYLOAD_SIZE_IN_BYTES = 10_485_760
        const val DEFAULT_PKI_API_MAX_PAYLOAD_SIZE_IN_BYTES = 0
        const val DEFAULT_CONFIG_API_MAX_PAYLOAD_SIZE_IN_BYTES = 0

        /**
         * Matches against the constant names, not the private key field: "challenge" becomes
         * "CHALLENGE" and resolves. Locale.US keeps the uppercasing from depending on the device
         * locale. Any name valueOf rejects, including null, ends up as a caught exception and
         * gives null.
         */
        fun fromKey(key: String?): Endpoint? {
            return runCatching {
                Endpoint.valueOf(key?.uppercase(Locale.US) ?: "")
            }.getOrNull()
        }
    }
}
