/*
 * Subclasses XBaseResultModel; companion convert, though declared nullable, always returns a new
 * empty LinkedHashMap.
 */
package com.bytedance.ies.dalnelio.model.results

class XReprotADLogMethodResultModel : XBaseResultModel() {
    companion object {
        fun convert(data: XReprotADLogMethodResultModel): Map<String, Any?>? {
            return LinkedHashMap()
        }
    }
}
