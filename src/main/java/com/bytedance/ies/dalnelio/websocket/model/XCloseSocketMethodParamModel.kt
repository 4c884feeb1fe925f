/*
 * Builds a close-socket parameter model from a bridge parameter map, read by the keys
 * "containerID" and "socketTaskID", and keeps each identifier only when it is non-empty.
 */
package com.bytedance.ies.dalnelio.websocket.model

import com.bytedance.ies.dalnelio.model.params.XBaseParamModel
import dalnelio.IxdeNex as ParamMap
import dalnelio.ParamUtils

class XCloseSocketMethodParamModel : XBaseParamModel() {
    private var containerId: String? = null
    private var socketTaskId: String? = null
    fun setContainerId(containerId: String?) {
        this.containerId = containerId
    }

    fun setSocketTaskId(socketTaskId: String?) {
        this.socketTaskId = socketTaskId
    }

    override fun provideParamList(): List<String> {
        return listOf("containerID", "socketTaskID")
    }

    companion object {
        fun convert(params: ParamMap): XCloseSocketMethodParamModel? {
            val containerID = ParamUtils.optString(params, "containerID")
            val socketTaskID = ParamUtils.optString(params, "socketTaskID")
            // Null comes back only when both strings are empty; for example containerID "" and
            // socketTaskID "t1" yield a model whose socketTaskId is "t1" and whose containerId
            // stays null.
            return if (containerID.length == 0 && socketTaskID.length == 0) {
                null
            } else {
                val model = XCloseSocketMethodParamModel()
                if (containerID.length > 0) {
                    model.setContainerId(containerID)
                }
                if (socketTaskID.length > 0) {
                    model.setSocketTaskId(socketTaskID)
                }
                model
            }
        }
    }
}
