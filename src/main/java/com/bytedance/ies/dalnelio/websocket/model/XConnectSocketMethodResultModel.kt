/*
 * Result model for the connect-socket method, with a companion convert declared to map a model
 * into string-keyed values.
 */
package com.bytedance.ies.dalnelio.websocket.model

import com.bytedance.ies.dalnelio.model.results.XBaseResultModel

class XConnectSocketMethodResultModel : XBaseResultModel() {
    companion object {
        fun convert(data: XConnectSocketMethodResultModel): Map<String, Any> {
            val result = LinkedHashMap<String, Any>()
            throw NullPointerException()
        }
    }
}
