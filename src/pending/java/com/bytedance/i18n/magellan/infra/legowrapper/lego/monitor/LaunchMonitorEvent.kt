/*
 * Builds and sends the launch-duration analytics event from a TooltipBundle of timed periods.
 * fillRecords sets the serialized fields, adds start, end and duration params for each period,
 * sends only when the total is under 25000, and in debug mode logs every period's times.
 */
package com.bytedance.i18n.magellan.infra.legowrapper.lego.monitor

import com.google.gson.annotations.SerializedName
import serialization.ExposedField
import com.bytedance.common.utility.Logger
import app.registry.ServiceRegistry as ServiceLocator
import launchrecord.TooltipBundle
import monitor.EnabledCheck as ILaunchModelService
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import analytics.events.EventBuilder
import event.EventType

class LaunchMonitorEvent : EventBuilder(event = "rd_app_launch_duration") {
    override fun getEventType(): EventType {
        return EventType.APP_LOG_WITH_SLADAR_EVENT
    }

    fun fillRecords(records: TooltipBundle) {
        // The total is the end time (index 1) of the feed_display period; indexes 0, 1 and 2 mean
        // start, end and duration throughout.
        totalDuration = records.getPeriodTime("feed_display", 1)
        isFirstLaunch = ServiceLocator.getService(ILaunchModelService::class.java, "com/bytedance/i18n/magellan/infra/legowrapper/service/ILaunchModelService").isVersionChanged().toFlag()
        // Totals above 15000 are still sent but marked invalid: 18000 is sent with is_valid 0,
        // while 26000 is not sent at all.
        if (totalDuration > 15000) {
            isValid = "0"
        }
        records.getPeriods().forEach { stage ->
            addParam("${stage}_start", records.getPeriodTime(stage, 0))
            addParam("${stage}_end", records.getPeriodTime(stage, 1))
            addParam("${stage}_duration", records.getPeriodTime(stage, 2))
        }
        loginShow = records.hasTag("login_show").toFlag()
        if (totalDuration < 25000) {
            send()
        }
        if (ServiceLocator.getService(IAppContextProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider").isDebugMode()) {
            records.getPeriods().E0().forEach {
                Logger.i(tag, "================ $it ============== ")
                Logger.i(tag, "Start: ${records.getPeriodTime(it, 0)} ; End ${records.getPeriodTime(it, 1)}.")
                Logger.i(tag, "COST: ${records.getPeriodTime(it, 2)} ms")
            }
        }
    }

    companion object {
        const val tag = "LaunchMonitor_LaunchMonitorEvent"
        private fun Boolean.toFlag(): String {
            return if (this) "1" else "0"
        }
    }

    /**
     * These four fields carry the Gson names below; the flag fields hold the strings 1 or 0
     * produced by toFlag.
     */
    @ExposedField
    @SerializedName("total_duration")
    private var totalDuration: Long = 0L
    @ExposedField
    @SerializedName("is_first_launch")
    private var isFirstLaunch: String = "0"
    @ExposedField
    @SerializedName("is_valid")
    private var isValid: String = "1"
    @ExposedField
    @SerializedName("login_show")
    private var loginShow: String = "0"
}
