/*
 * Result model built on XBaseResultModel, with a companion convert declared to turn an instance
 * into a nullable, string-keyed mutable map.
 */
package com.bytedance.ies.dalnelio.model.results

class XUploadSensitiveMethodResultModel : XBaseResultModel() {
    companion object {
        fun convert(data: XUploadSensitiveMethodResultModel): MutableMap<String, Any>? {
            throw NullPointerException()
        }
    }
}
