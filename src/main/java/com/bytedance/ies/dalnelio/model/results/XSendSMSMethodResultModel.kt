/*
 * Result model built on XBaseResultModel whose companion convert returns a new, empty mutable map.
 */
package com.bytedance.ies.dalnelio.model.results

class XSendSMSMethodResultModel : XBaseResultModel() {
    companion object {
        fun convert(data: XSendSMSMethodResultModel): MutableMap<String, Any> {
            return mutableMapOf()
        }
    }
}
