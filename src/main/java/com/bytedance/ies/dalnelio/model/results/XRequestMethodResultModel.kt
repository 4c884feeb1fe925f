/*
 * Subclasses XBaseResultModel; companion convert throws NullPointerException for any input, so
 * callers get no map.
 */
package com.bytedance.ies.dalnelio.model.results

class XRequestMethodResultModel : XBaseResultModel() {
    companion object {
        fun convert(data: XRequestMethodResultModel): Map<String, Any?>? {
            throw NullPointerException()
        }
    }
}
