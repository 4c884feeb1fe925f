/*
 * Records millisecond wall-clock stamps at four points of handling a network response, plus two
 * boolean flags, and reports them as one map. The mark methods are meant to be called in order:
 * network end, raw data parsed, callback start, callback end. Each call overwrites the earlier
 * stamp.
 */
package app.timing

class NetworkTimings {
    /**
     * Stamps start at zero, so a duration read before both of its ends are marked reflects that
     * zero.
     */
    private var networkEndTime = 0L
    private var rawDataParsedTime = 0L
    private var callbackStartTime = 0L
    private var callbackEndTime = 0L
    private var usePiperData = false
    private var piperDataSuccess = false

    fun markNetworkEnd() {
        networkEndTime = System.currentTimeMillis()
    }

    fun markRawDataParsed() {
        rawDataParsedTime = System.currentTimeMillis()
    }

    fun markCallbackStart() {
        callbackStartTime = System.currentTimeMillis()
    }

    fun markCallbackEnd() {
        callbackEndTime = System.currentTimeMillis()
    }

    fun setUsePiperData(usePiperData: Boolean) {
        this.usePiperData = usePiperData
    }

    fun setPiperDataSuccess(piperDataSuccess: Boolean) {
        this.piperDataSuccess = piperDataSuccess
    }

    // Durations are differences between the recorded timestamps, in milliseconds.
    fun toMap(): Map<String, Any> {
        // The total equals the sum of the three stage durations: stamps 100, 130, 150 and 190 give
        // 30, 20, 40 and a total of 90.
        return mapOf(
            "networkEndTime" to networkEndTime,
            "rawDataParseDuration" to (rawDataParsedTime - networkEndTime),
            "parseToCallbackStartDuration" to (callbackStartTime - rawDataParsedTime),
            "callbackDuration" to (callbackEndTime - callbackStartTime),
            "allClientCallbackTime" to (callbackEndTime - networkEndTime),
            "usePiperData" to usePiperData,
            "piperDataSuccess" to piperDataSuccess
        )
    }
}
