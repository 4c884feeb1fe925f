/*
 * Subclasses XBaseResultModel; companion convert throws NullPointerException on every call, never
 * yielding a result map.
 */
package com.bytedance.ies.dalnelio.model.results

class XLogoutMethodResultModel : XBaseResultModel() {
    companion object {
        fun convert(data: XLogoutMethodResultModel): Map<String, Any?>? {
            throw NullPointerException()
        }
    }
}
