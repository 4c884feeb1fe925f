/*
 * Builds and sends one launch-duration analytics event from a LaunchRecords snapshot.
 * reportRecords fills the Gson-exposed fields from three sources: the feed_display end offset, the
 * flag from the EnabledCheck service, and the login_show tag. It then adds start, end and duration
 * parameters for each recorded period, and sends the event only under 25 s. When the app context
 * reports debug, it also logs each period in name order.
 */
package app.launch

import analytics.events.EventBuilder
import analytics.events.LogType
import app.registry.ServiceRegistry
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import com.bytedance.common.utility.Logger
import monitor.EnabledCheck
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class LaunchDurationEvent : EventBuilder("rd_app_launch_duration") {

    companion object {
        private const val TAG = "LaunchMonitor_LaunchMonitorEvent"

        /**
         * One second in milliseconds.
         */
        private const val ONE_SECOND = 1000
    }

    @Expose
    @SerializedName("total_duration")
    private var totalDuration = 0L

    // 应用是否有更新
    @Expose
    @SerializedName("is_first_launch")
    private var isFirstLaunch = "0"

    // 启动速度是否有效
    @Expose
    @SerializedName("is_valid")
    private var isValid = "1"

    // 登录弹窗是否展示
    @Expose
    @SerializedName("login_show")
    private var loginShow = "0"

    /**
     * Booleans are reported as the strings "1" or "0", matching the string defaults of the fields
     * above.
     */
    private fun Boolean.toFlag() = if (this) "1" else "0"

    override fun channel() = LogType.APP_LOG_WITH_SLADAR_EVENT

    fun reportRecords(records: LaunchRecords) {
        // Type 1 is the end offset in ms from the app start time, or 0 if feed_display never
        // ended.
        totalDuration = records.getDuration("feed_display", 1)
        isFirstLaunch = ServiceRegistry.getService(
            EnabledCheck::class.java,
            "com/bytedance/i18n/magellan/infra/legowrapper/service/ILaunchModelService"
        ).isEnabled().toFlag()
        // Strictly greater, so exactly 15000 ms keeps is_valid at "1".
        if (totalDuration > 15 * ONE_SECOND) {
            isValid = "0"
        }
        // Each period adds three params named after it, such as feed_display_start,
        // feed_display_end and feed_display_duration. Missing entries are sent as 0.
        for (period in records.getPeriods()) {
            addParam("${period}_start", records.getDuration(period, 0))
            addParam("${period}_end", records.getDuration(period, 1))
            addParam("${period}_duration", records.getDuration(period, 2))
        }
        // An unset tag reads as false, so login_show is "0" unless the tag was recorded as true.
        loginShow = records.getFlag("login_show").toFlag()
        // Only launches shorter than 25000 ms are sent, so the range from 15 to 25 s is sent marked
        // invalid.
        if (totalDuration < 25 * ONE_SECOND) {
            send()
        }

        if (ServiceRegistry.getService(
                IAppContextProvider::class.java,
                "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
            ).run { isDebug() }
        ) {
            with(records) {
                // Sorting affects only the log order; the params above were added unsorted.
                getPeriods().sorted().forEach {
                    Logger.i(TAG, "================ $it ============== ")
                    Logger.i(TAG, "Start: ${getDuration(it, 0)} ; End ${getDuration(it, 1)}.")
                    Logger.i(TAG, "COST: ${getDuration(it, 2)} ms")
                }
            }
        }
    }
}
