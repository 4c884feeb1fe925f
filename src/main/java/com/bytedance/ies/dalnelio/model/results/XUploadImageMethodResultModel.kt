/*
 * Result model built on XBaseResultModel, with a companion convert declared to turn an instance
 * into a nullable mutable map.
 */
package com.bytedance.ies.dalnelio.model.results

class XUploadImageMethodResultModel : XBaseResultModel() {
    companion object {
        fun convert(data: XUploadImageMethodResultModel): MutableMap<String, Any>? {
            throw NullPointerException()
        }
    }
}
