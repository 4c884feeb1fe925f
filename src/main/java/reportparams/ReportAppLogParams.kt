package reportparams

import com.bytedance.ies.dalnelio.model.params.XBaseParamModel
import dalnelio.IxdeNex
import dalnelio.ReadableType

/** The parameters of x.reportAppLog: the event's name and its parameters. */
class ReportAppLogParams : XBaseParamModel() {
    lateinit var eventName: String
    var params: Map<String, Any?> = emptyMap()

    override fun provideParamList() = listOf("eventName", "params")

    companion object {
        /** Null when the event name is missing or empty. */
        fun convert(params: IxdeNex): ReportAppLogParams? {
            if (params.getType("eventName") != ReadableType.String) return null
            val name = params.getString("eventName")
            if (name.isEmpty()) return null
            return ReportAppLogParams().also {
                it.eventName = name
                it.params = params.getMap("params")?.toHashMap().orEmpty()
            }
        }
    }
}
