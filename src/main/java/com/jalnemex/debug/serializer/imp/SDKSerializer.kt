/*
 * Converts SDK call payloads for the SDK channel, keeping the method name, the SDK descriptor and
 * the parameters. The parameters pass through filterPrimitiveMap when captured. TestSDKPayload
 * then carries them through Gson as a plain map inside the record's payload string.
 */
package com.jalnemex.debug.serializer.imp

import app.bridge.ChannelType
import app.bridge.SdkCallPayload
import com.google.gson.reflect.TypeToken
import com.jalnemex.debug.filterPrimitiveMap
import com.jalnemex.debug.gson
import com.jalnemex.debug.serializer.BaseSerializer
import com.ss.android.ugc.aweme.framework.services.annotation.ServiceImpl

@ServiceImpl
class SDKSerializer :
    BaseSerializer<SdkCallPayload, SDKSerializer.TestSDKPayload>() {
    override fun targetChannel(): ChannelType {
        return ChannelType.SDK
    }

    override fun sandboxPayloadToTestPayload(sandboxPayload: SdkCallPayload): TestSDKPayload {
        return TestSDKPayload(
            methodName = sandboxPayload.methodName(),
            params = sandboxPayload.params()?.filterPrimitiveMap(),
            sdkDescriptor = sandboxPayload.sdkDescriptor()
        )
    }

    override fun stringToTestPayload(string: String): TestSDKPayload? {
        return try {
            val type = object : TypeToken<TestSDKPayload>() {}.type
            // Gson fills the private fields by name, so the stored keys must read methodName,
            // params and sdkDescriptor.
            gson.fromJson<TestSDKPayload>(string, type)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }


    class TestSDKPayload(
        private val methodName: String,
        private val params: Map<String, Any>?,
        private val sdkDescriptor: String
    ) : SdkCallPayload {
        override fun methodName(): String {
            return methodName
        }

        override fun params(): Map<String, Any>? {
            return params
        }

        override fun sdkDescriptor(): String {
            return sdkDescriptor
        }

        override fun toString(): String {
            // The strings are quoted in the output, so an empty method name shows as '' rather
            // than vanishing.
            return "(methodName='$methodName', params=$params, sdkDescriptor='$sdkDescriptor')"
        }

    }
}
