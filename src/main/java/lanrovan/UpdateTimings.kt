/*
 * Collects millisecond timestamps for the phases of an update check and writes them to a JSON
 * object as durations. The construction time is the baseline for the init, total and check
 * durations; callers fill the other fields as phases begin and end, then call toJson.
 */
package lanrovan

import org.json.JSONException
import org.json.JSONObject

class UpdateTimings {
    private val startTime = System.currentTimeMillis()

    var checkUpdateTime: Long = 0

    // init
    var initTime: Long = 0

    // prepare request
    var prepareRequestTime: Long = 0

    var prepareEndTime: Long = 0

    // network
    var networkStartTime: Long = 0

    var networkEndTime: Long = 0

    //download package
    var downloadStartTime: Long = 0

    var downloadEndTime: Long = 0

    // handle response
    var responseHandleStartTime: Long = 0

    var responseEndTime: Long = 0

    @Throws(JSONException::class)
    fun toJson(json: JSONObject) {
        json.put(
            "duration_check_update",
            (if (responseEndTime <= 0L) checkUpdateTime else responseEndTime) - startTime
        )
        json.put("duration_handle_response", responseEndTime - responseHandleStartTime)
        json.put("duration_download_packages", downloadEndTime - downloadStartTime)
        json.put("duration_total", (checkUpdateTime - startTime))
        json.put("duration_prepare_request", prepareEndTime - prepareRequestTime)
        json.put("duration_init", initTime - startTime)
        // Both ends left at 0 report 0, but only an end left at 0 gives a negative value.
        json.put("duration_network", networkEndTime - networkStartTime)
    }
}
