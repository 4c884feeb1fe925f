/*
 * Subclasses XBaseResultModel; companion convert throws NullPointerException on every call, never
 * yielding a result map.
 */
package com.bytedance.ies.dalnelio.model.results

class XGetContainerIDMethodResultModel : XBaseResultModel() {
    companion object {
        fun convert(data: XGetContainerIDMethodResultModel): Map<String, Any?>? {
            throw NullPointerException()
        }
    }
}
