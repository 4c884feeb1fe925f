/*
 * Builds the params of x.reportALog from a bridge call's map. The message is required, while level
 * and tag keep their defaults when the call leaves them out.
 */
package reportparams

import com.bytedance.ies.dalnelio.base.bridge.XReportALogMethod
import com.bytedance.ies.dalnelio.model.params.XBaseParamModel
import dalnelio.IxdeNex
import dalnelio.ReadableType
import dalnelio.optString

/** The parameters of x.reportALog: the line's level, its tag and its message. */
class ReportALogParams : XBaseParamModel() {
    /**
     * convert passes this default to optString as the fallback, so a call without a level logs at
     * info.
     */
    var level: String = "info"
    var tag: String = XReportALogMethod.tagInternal
    lateinit var message: String

    override fun provideParamList() = listOf("level", "tag", "message")

    companion object {
        /** Null when the message is missing. */
        fun convert(params: IxdeNex): ReportALogParams? {
            // A message that is absent or not a string yields null, so the caller can reject the
            // whole call.
            if (params.getType("message") != ReadableType.String) return null
            return ReportALogParams().also {
                it.message = params.getString("message")
                it.level = params.optString("level", it.level)
                it.tag = params.optString("tag", it.tag)
            }
        }
    }
}
