/*
 * Converts system API call payloads for the SYSTEM_API channel, keeping the class name, method
 * name and parameters. The parameter map passes through filterPrimitiveMap when captured.
 * TestSystemApiPayload is what Gson writes into, and reads back from, the record's payload string.
 */
package com.jalnemex.debug.serializer.imp

import app.bridge.ChannelType
import app.bridge.NativeCallPayload
import com.google.gson.reflect.TypeToken
import com.jalnemex.debug.filterPrimitiveMap
import com.jalnemex.debug.gson
import com.jalnemex.debug.serializer.BaseSerializer
import com.ss.android.ugc.aweme.framework.services.annotation.ServiceImpl

@ServiceImpl
class SystemApiSerializer :
    BaseSerializer<NativeCallPayload, SystemApiSerializer.TestSystemApiPayload>() {
    override fun targetChannel(): ChannelType {
        return ChannelType.SYSTEM_API
    }

    override fun sandboxPayloadToTestPayload(sandboxPayload: NativeCallPayload): TestSystemApiPayload {
        return TestSystemApiPayload(
            className = sandboxPayload.className(),
            methodName = sandboxPayload.methodName(),
            params = sandboxPayload.params()?.filterPrimitiveMap()
        )
    }

    override fun stringToTestPayload(string: String): TestSystemApiPayload? {
        return try {
            val type = object : TypeToken<TestSystemApiPayload>() {}.type
            // Any Gson error, for example malformed JSON, is printed and turned into null, which
            // makes deserialize log a warning and return null.
            gson.fromJson<TestSystemApiPayload>(string, type)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }


    class TestSystemApiPayload(
        private val className: String,
        private val methodName: String,
        private val params: Map<String, Any>?,
    ) : NativeCallPayload {
        override fun className(): String {
            return className
        }

        override fun methodName(): String {
            return methodName
        }

        override fun params(): Map<String, Any>? {
            return params
        }

        override fun toString(): String {
            // Quotes the two names so blank values stay visible in the deserialize log.
            return "(className='$className', methodName='$methodName', params=$params)"
        }

    }
}
