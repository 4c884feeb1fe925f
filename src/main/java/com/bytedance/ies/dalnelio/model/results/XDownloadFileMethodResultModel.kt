/*
 * Subclasses XBaseResultModel; companion convert throws NullPointerException on every call, so
 * callers never get a map.
 */
package com.bytedance.ies.dalnelio.model.results

class XDownloadFileMethodResultModel : XBaseResultModel() {
    companion object {
        fun convert(data: XDownloadFileMethodResultModel): Map<String, Any?>? {
            throw NullPointerException()
        }
    }
}
