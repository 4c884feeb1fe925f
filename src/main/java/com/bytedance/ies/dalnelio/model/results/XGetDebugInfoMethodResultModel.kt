/*
 * Subclasses XBaseResultModel; companion convert throws NullPointerException for any input, so
 * callers receive no map.
 */
package com.bytedance.ies.dalnelio.model.results

class XGetDebugInfoMethodResultModel : XBaseResultModel() {
    companion object {
        fun convert(data: XGetDebugInfoMethodResultModel): Map<String, Any?>? {
            throw NullPointerException()
        }
    }
}
