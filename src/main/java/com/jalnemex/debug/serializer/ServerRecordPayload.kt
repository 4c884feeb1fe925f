/*
 * Holds the outer record the server returns: a description, string metadata, and the channel
 * payload kept as a raw JSON string. It parses that record with Gson.
 */
package com.jalnemex.debug.serializer

import com.google.gson.reflect.TypeToken
import com.jalnemex.debug.gson

//服务端返回的record里面的payload

data class ServerRecordPayload(
    val description: String?,
    val metadata: Map<String, String>,
    val payload: String
) {
    companion object {
        /**
         * @param string jsonString
         * @param addTestCaseFlag 是否添加testCase标记
         */
        fun fromJson(string: String, addTestCaseFlag : Boolean = true): ServerRecordPayload? {
            return try {
                // A Gson failure is caught here and leaves payload null, so fromJson returns null
                // instead of throwing.
                var payload: ServerRecordPayload? = null
                try {
                    val type = object : TypeToken<ServerRecordPayload>() {}.type
                    payload = gson.fromJson(string, type)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                if (payload == null) null else {
                    if (!addTestCaseFlag){
                        payload
                    }
                    else{
                        // Copies into a fresh map before putting the flag, so any existing
                        // isTestCase becomes "1" and the parsed map stays unchanged.
                        val afterAddTestCaseFlagMetadata = mutableMapOf<String, String>().apply {
                            putAll(payload.metadata)
                            put("isTestCase", "1")
                        }
                        ServerRecordPayload(
                            description = payload.description,
                            metadata = afterAddTestCaseFlagMetadata,
                            payload = payload.payload
                        )
                    }
                }
            } catch (e: Exception) {
                // Catches errors while rebuilding, such as putAll throwing when the JSON had no
                // metadata and Gson left that field null.
                e.printStackTrace()
                null
            }
        }
    }
}
