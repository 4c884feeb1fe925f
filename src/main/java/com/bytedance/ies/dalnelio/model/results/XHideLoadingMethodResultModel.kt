/*
 * Subclasses XBaseResultModel; companion convert, though declared nullable, always returns a new
 * empty LinkedHashMap.
 */
package com.bytedance.ies.dalnelio.model.results

class XHideLoadingMethodResultModel : XBaseResultModel() {
    companion object {
        fun convert(data: XHideLoadingMethodResultModel): Map<String, Any?>? {
            return LinkedHashMap()
        }
    }
}
