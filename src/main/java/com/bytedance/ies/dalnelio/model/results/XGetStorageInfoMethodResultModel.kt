/*
 * Subclasses XBaseResultModel; companion convert throws NullPointerException on every call, never
 * producing a result map.
 */
package com.bytedance.ies.dalnelio.model.results

class XGetStorageInfoMethodResultModel : XBaseResultModel() {
    companion object {
        fun convert(data: XGetStorageInfoMethodResultModel): Map<String, Any?>? {
            throw NullPointerException()
        }
    }
}
