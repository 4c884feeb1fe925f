/*
 * Builds a send-socket-data parameter model from a bridge parameter map, where the task id,
 * payload and its type are all required strings.
 */
package com.bytedance.ies.dalnelio.websocket.model

import com.bytedance.ies.dalnelio.model.params.XBaseParamModel
import dalnelio.IxdeNex as ParamMap
import dalnelio.ParamUtils

class XSendSocketDataMethodParamModel : XBaseParamModel() {
    /**
     * These lateinit fields are filled only by convert, so a model from the plain constructor
     * throws on first read.
     */
    lateinit var socketTaskId: String
    lateinit var data: String
    lateinit var dataType: String

    override fun provideParamList(): List<String> {
        return listOf("socketTaskID", "data", "dataType")
    }

    companion object {
        fun convert(params: ParamMap): XSendSocketDataMethodParamModel? {
            val socketTaskId = ParamUtils.optString(params, "socketTaskID")
            val data = ParamUtils.optString(params, "data")
            val dataType = ParamUtils.optString(params, "dataType")
            // Any one empty string rejects the request; for example data "" with valid
            // socketTaskID and dataType still returns null.
            return if (socketTaskId.length == 0 || data.length == 0 || dataType.length == 0) {
                null
            } else {
                val model = XSendSocketDataMethodParamModel()
                model.socketTaskId = socketTaskId
                model.data = data
                model.dataType = dataType
                model
            }
        }
    }
}
