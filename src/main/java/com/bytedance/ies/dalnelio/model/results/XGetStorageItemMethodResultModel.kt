/*
 * Subclasses XBaseResultModel; companion convert throws NullPointerException for any input, so
 * callers never receive a map from it.
 */
package com.bytedance.ies.dalnelio.model.results

class XGetStorageItemMethodResultModel : XBaseResultModel() {
    companion object {
        fun convert(data: XGetStorageItemMethodResultModel): Map<String, Any?>? {
            val publicMap = mutableMapOf<String, Any>()
            throw NullPointerException()
        }
    }
}
