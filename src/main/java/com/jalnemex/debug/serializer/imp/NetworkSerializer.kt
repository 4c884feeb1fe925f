/*
 * Converts network request payloads for the NETWORK channel. sandboxPayloadToTestPayload copies
 * the body, headers, method and URL into TestNetworkPayload. Gson then writes and reads that
 * object field by field inside the record's payload string, and BaseSerializer hands it back as
 * the request's NetworkPayload.
 */
package com.jalnemex.debug.serializer.imp

import app.bridge.ChannelType
import app.bridge.NetworkPayload
import com.google.gson.reflect.TypeToken
import com.jalnemex.debug.gson
import com.jalnemex.debug.serializer.BaseSerializer
import com.ss.android.ugc.aweme.framework.services.annotation.ServiceImpl

@ServiceImpl
class NetworkSerializer : BaseSerializer<NetworkPayload, NetworkSerializer.TestNetworkPayload>() {
    override fun targetChannel(): ChannelType {
        return ChannelType.NETWORK
    }

    override fun sandboxPayloadToTestPayload(sandboxPayload: NetworkPayload): TestNetworkPayload {
        return TestNetworkPayload(
            data = sandboxPayload.data(),
            headers = sandboxPayload.headers(),
            method = sandboxPayload.method(),
            url = sandboxPayload.url()
        )
    }

    override fun stringToTestPayload(string: String): TestNetworkPayload? {
        return try {
            val type = object : TypeToken<TestNetworkPayload>() {}.type
            // Gson reads data as a JSON array of numbers, the form it writes a ByteArray in, and
            // reads headers as an object of string arrays.
            gson.fromJson<TestNetworkPayload>(string, type)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }


    /**
     * Every field is nullable, so missing JSON keys simply read back as null.
     */
    class TestNetworkPayload(
        private val data: ByteArray?,
        private val headers: Map<String, List<String>>?,
        private val method: String?,
        private val url: String?
    ) : NetworkPayload {
        override fun data(): ByteArray? {
            return data
        }

        override fun headers(): Map<String, List<String>>? {
            return headers
        }

        override fun method(): String? {
            return method
        }

        override fun url(): String? {
            return url
        }

        override fun toString(): String {
            // contentToString prints the bytes as a list like [1, 2], where plain interpolation
            // would show only the array's identity.
            return "(data=${data?.contentToString()}, headers=$headers, method=$method, url=$url)"
        }


    }
}
