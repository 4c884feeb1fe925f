// Stand-in for the verification SDK's analytics: hands a tracked verify outcome to the given logger.
package report

object AnalyticsHelper {
    object Tracker {
        @JvmStatic
        fun track(callback: RequestCallbacks.HttpCallback, appId: String?, status: Int, userId: String?, token: String?, action: String?) {
            callback.onEvent("verify_track", action, appId, 0, 0, status, 0, null)
        }
    }
}
