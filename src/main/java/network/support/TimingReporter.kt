/*
 * Reports timing costs as sampled performance events. Public calls only post work to the UI
 * handler. The sampling check runs later, when that work executes, so it uses the settings current
 * at that time. A missing settings object or network config means nothing is reported.
 */
package network.support

import privacy2.ApmEvent
import privacy2.ApmReporter
import com.bytedance.helios.common.utils.CostTimeline
import com.bytedance.helios.network.NetworkComponent
import app.logging.UiHandler
import sampling.SampleRateResolver

object TimingReporter {
    private fun isSampled(): Boolean {
        val heliosSettings = NetworkComponent.getSettings()
        val networkConfig = heliosSettings?.networkConfig ?: return false

        val costTimeSampleRate = networkConfig.costTimeSampleRate
        return SampleRateResolver.shouldSample(costTimeSampleRate)
    }

    private fun reportTimelineLogs(costTimeline: CostTimeline, pipelineType: String, id: Int) {
        // Sampling is decided once per timeline, so either all of its logs are reported or none
        // are.
        if (!isSampled()) return
        for (log in costTimeline.costTimeLogs) {
            // Event names join the pipeline type, id and log label, so type "net", id 3 and label
            // "parse" give "net_3_parse".
            val apmEvent = ApmEvent.create(pipelineType + "_" + id + "_" + log.label, log.cost)
            apmEvent.setSampled(true)
            ApmReporter.report(apmEvent)
        }
    }

    private fun reportCost(label: String, cost: Long) {
        if (!isSampled()) return
        val apmEvent = ApmEvent.create(label, cost)
        apmEvent.setSampled(true)
        ApmReporter.report(apmEvent)
    }

    fun postTimeline(id: Int, pipelineType: String, costTimeline: CostTimeline) {
        // The timeline is captured now but read only when the posted task runs.
        UiHandler.getHandler().post { reportTimelineLogs(costTimeline, pipelineType, id) }
    }

    fun postCost(label: String, cost: Long) {
        UiHandler.getHandler().post { reportCost(label, cost) }
    }
}
