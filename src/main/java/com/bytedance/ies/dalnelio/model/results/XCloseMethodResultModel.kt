/*
 * Subclasses XBaseResultModel; companion convert ignores its argument and returns a new, empty
 * LinkedHashMap.
 */
package com.bytedance.ies.dalnelio.model.results

class XCloseMethodResultModel : XBaseResultModel() {
    companion object {
        fun convert(data: XCloseMethodResultModel): Map<String, Any?> {
            return LinkedHashMap()
        }
    }
}
