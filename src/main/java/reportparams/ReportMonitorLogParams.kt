package reportparams

import com.bytedance.ies.dalnelio.model.params.XBaseParamModel
import dalnelio.IxdeNex
import dalnelio.ReadableType

/** The parameters of x.reportMonitorLog: the log's type and its fields. */
class ReportMonitorLogParams : XBaseParamModel() {
    lateinit var logType: String
    var log: Map<String, Any?> = emptyMap()

    override fun provideParamList() = listOf("logType", "log")

    companion object {
        /** Null when the log type is missing or empty. */
        fun convert(params: IxdeNex): ReportMonitorLogParams? {
            if (params.getType("logType") != ReadableType.String) return null
            val type = params.getString("logType")
            if (type.isEmpty()) return null
            return ReportMonitorLogParams().also {
                it.logType = type
                it.log = params.getMap("log")?.toHashMap().orEmpty()
            }
        }
    }
}
