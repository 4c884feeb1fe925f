/*
 * Subclasses XBaseResultModel; companion convert, declared nullable, never returns null but a
 * fresh empty LinkedHashMap.
 */
package com.bytedance.ies.dalnelio.model.results

class XReportMonitorLogMethodResultModel : XBaseResultModel() {
    companion object {
        fun convert(data: XReportMonitorLogMethodResultModel): Map<String, Any?>? {
            return LinkedHashMap()
        }
    }
}
