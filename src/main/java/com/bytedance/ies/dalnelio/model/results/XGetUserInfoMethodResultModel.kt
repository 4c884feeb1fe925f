/*
 * Subclasses XBaseResultModel; companion convert throws NullPointerException whatever instance is
 * passed, returning no map.
 */
package com.bytedance.ies.dalnelio.model.results

class XGetUserInfoMethodResultModel : XBaseResultModel() {
    companion object {
        fun convert(data: XGetUserInfoMethodResultModel): Map<String, Any?>? {
            throw NullPointerException()
        }
    }
}
