/*
 * Subclasses XBaseResultModel; companion convert throws NullPointerException on every call, so
 * callers never get a map.
 */
package com.bytedance.ies.dalnelio.model.results

class XCanIUseMethodResultModel : XBaseResultModel() {
    companion object {
        fun convert(data: XCanIUseMethodResultModel): Map<String, Any?>? {
            throw NullPointerException()
        }
    }
}
