/*
 * Subclasses XBaseResultModel; companion convert discards its argument and returns a new, empty
 * LinkedHashMap each call.
 */
package com.bytedance.ies.dalnelio.model.results

class XRemoveStorageItemMethodResultModel : XBaseResultModel() {
    companion object {
        fun convert(data: XRemoveStorageItemMethodResultModel): Map<String, Any?> {
            return LinkedHashMap()
        }
    }
}
