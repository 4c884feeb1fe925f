/*
 * Subclasses XBaseResultModel; companion convert discards its argument and always returns a new
 * empty LinkedHashMap.
 */
package com.bytedance.ies.dalnelio.model.results

class XReportAppLogMethodResultModel : XBaseResultModel() {
    companion object {
        fun convert(data: XReportAppLogMethodResultModel): Map<String, Any?> {
            return LinkedHashMap()
        }
    }
}
