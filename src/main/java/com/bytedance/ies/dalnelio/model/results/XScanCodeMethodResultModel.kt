/*
 * Subclasses XBaseResultModel; companion convert throws NullPointerException on every call, never
 * returning a result map.
 */
package com.bytedance.ies.dalnelio.model.results

class XScanCodeMethodResultModel : XBaseResultModel() {
    companion object {
        fun convert(data: XScanCodeMethodResultModel): Map<String, Any?>? {
            throw NullPointerException()
        }
    }
}
