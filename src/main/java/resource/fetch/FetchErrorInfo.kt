/*
 * Collects the fetch failures for one request. Numeric codes are packed into the decimal digits of
 * errorCode, one digit place per fetcher in the cache order. Text messages build up in errorMap,
 * keyed by fetcher name or by the pipeline key. Equality and hashing depend only on the request.
 */
package resource.fetch

import com.bytedance.forest.experiments.ForestExperiment
import com.bytedance.forest.model.CdnResource
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.pow

class FetchErrorInfo(private var request: CdnResource? = null) {
    var errorCode = 0
        private set
    var subCode = 0
        private set
    var lastStatus = 0
    var success: Boolean? = null

    /**
     * Uses a plain map when the experiment flag is on and a concurrent map otherwise.
     */
    val errorMap: MutableMap<String, String> = if (ForestExperiment.optimizeErrorInfoMap) {
        mutableMapOf<String, String>()
    } else {
        ConcurrentHashMap<String, String>()
    }

    fun appendFetcherError(fetcherName: String, errorMessage: String) {
        errorMap[fetcherName] = (errorMap[fetcherName]?.let { "$it " } ?: "") + errorMessage
    }

    fun recordError(fetcherName: String, code: Int, message: String) {
        val index = getCacheOrder().indexOf(fetcherName)
        if (index != -1) {
            // The code is shifted to the fetcher's digit place: gecko is index 1, so code 3 adds
            // 300, and memory code 2 adds 20.
            this.errorCode += code * 10.toDouble().pow(index + 1).toInt()
        }
        errorMap[fetcherName] = message
    }

    fun getFetcherErrorCode(fetcherName: String): Int? {
        return runCatching {
            // Reads the digit at place 10^(index+1): for errorCode 320, gecko reads "320"[0],
            // which is 3. An unknown name has index -1 and reads the units digit. A position
            // outside the string returns null.
            errorCode.toString(10)[this.errorCode.toString(10).length - (getCacheOrder().indexOf(fetcherName) + 2)].digitToInt()
        }.getOrNull()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FetchErrorInfo) return false

        if (request != other.request) return false

        return true
    }

    override fun hashCode(): Int {
        return request?.hashCode() ?: 0
    }

    fun appendPipelineMessage(message: String) {
        errorMap["_pipeline"] = (errorMap["_pipeline"]?.let { "$it, " } ?: "") + message
    }

    fun addError(code: Int, message: String) {
        // Adds the code unshifted into the units place, unlike recordError.
        errorCode += code
        appendPipelineMessage(message)
    }

    override fun toString(): String {
        var message = errorCode.toString() + ": "
        for ((key, value) in errorMap) {
            message += "${key}Error:$value, "
        }
        return message
    }
}
