/*
 * Subclasses XBaseResultModel; its companion convert throws NullPointerException on every call, so
 * no map ever reaches the caller, whatever instance is passed in.
 */
package com.bytedance.ies.dalnelio.model.results

class XGetMethodListMethodResultModel : XBaseResultModel() {
    companion object {
        fun convert(data: XGetMethodListMethodResultModel): Map<String, Any?>? {
            val result: MutableMap<String, Any> = mutableMapOf<String, Any>()
            val methodID: MutableMap<String, String> = mutableMapOf<String, String>()
            throw NullPointerException()
        }
    }
}
