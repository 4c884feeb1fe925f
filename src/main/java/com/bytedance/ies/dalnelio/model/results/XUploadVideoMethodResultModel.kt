/*
 * Result model built on XBaseResultModel, with a companion convert declared to map an instance
 * into a nullable mutable map.
 */
package com.bytedance.ies.dalnelio.model.results

class XUploadVideoMethodResultModel : XBaseResultModel() {
    companion object {
        fun convert(data: XUploadVideoMethodResultModel): MutableMap<String, Any>? {
            throw NullPointerException()
        }
    }
}
