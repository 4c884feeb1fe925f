package reportparams

import com.bytedance.ies.dalnelio.model.params.XBaseParamModel
import dalnelio.IxdeNex
import dalnelio.ReadableType
import dalnelio.getStringOrNull
import dalnelio.optMap

/**
 * The parameters of x.reportADLog: the ad event's label and tag, and the ad it is about (refer,
 * group, creative, its log extra and extra params).
 */
class ReportADLogParams : XBaseParamModel() {
    lateinit var label: String
    lateinit var tag: String
    var refer: String? = null
    var groupId: String? = null
    var creativeId: String? = null
    var logExtra: String? = null
    var extraParams: IxdeNex? = null

    override fun provideParamList() =
        listOf("label", "tag", "refer", "groupId", "creativeId", "logExtra", "extraParams")

    companion object {
        /** Null when the label or the tag is missing. */
        fun convert(params: IxdeNex): ReportADLogParams? {
            if (params.getType("label") != ReadableType.String || params.getType("tag") != ReadableType.String) return null
            return ReportADLogParams().also {
                it.label = params.getString("label")
                it.tag = params.getString("tag")
                it.refer = params.getStringOrNull("refer")
                it.groupId = params.getStringOrNull("groupId")
                it.creativeId = params.getStringOrNull("creativeId")
                it.logExtra = params.getStringOrNull("logExtra")
                it.extraParams = params.optMap("extraParams")
            }
        }
    }
}
