/*
 * Helpers for network calls: computing an adaptive delay from a score, and cutting a request body
 * down to a byte limit.
 */
package app.sdk.core

import config3.defaultValue
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okio.Buffer

/**
 * Returns milliseconds. If the "adaptiveConfigDelay" name fails validation, the result is
 * defaultValue times 1,000 and the score is ignored.
 */
fun computeAdaptiveDelay(score: Any?, delay: Int?, featureProviderRepository: NameValidator): Long {
    var timeOut: Long
    if (!featureProviderRepository.validate("adaptiveConfigDelay")) {
        timeOut= (defaultValue * 1_000).toLong()
    } else {
        // Accepts an Int, or a String that parses as one. Anything else becomes null, matches no
        // branch below, and keeps the delay-based value.
        val scoreValue = score as? Int ?: (score as? String)?.toIntOrNull()

        timeOut = ((delay ?: defaultValue) * 1_000).toLong()

        // A score below 10 keeps delay times 1,000. Higher scores shorten the delay in steps. For
        // example, a score of "25" gives 60000 and a score of 45 gives 0.
        when (scoreValue) {
            in Int.MIN_VALUE until 10 -> {}
            in 10 until 20 -> timeOut = 140000L
            in 20 until 30 -> timeOut = 60000L
            in 30 until 40 -> timeOut = 20000L
            in 40..Int.MAX_VALUE -> timeOut = 0L
        }
    }

    return timeOut
}

fun truncateBody(body: RequestBody?, bytesToLog: Int?): RequestBody? {
    // An unknown length (-1) never exceeds the limit, so that body is returned unchanged.
    if (bytesToLog != null && body != null && body.contentLength() > bytesToLog) {
        val buffer = Buffer()
        // The whole body is written to the buffer, and then only the first bytesToLog bytes are
        // copied into the new body, which keeps the original content type.
        body.writeTo(buffer)
        val byteArray = ByteArray(bytesToLog)
        buffer.readFully(byteArray)
        return byteArray.toRequestBody(body.contentType())
    }
    return body
}
