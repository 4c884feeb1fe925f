/*
 * Converts between a bridge request and the JSON record the server keeps, one channel per
 * subclass. deserialize parses the outer record, hands its payload string to stringToTestPayload
 * and wraps the result in a Request2 whose channel comes from targetChannel(). serialize runs the
 * other way through sandboxPayloadToTestPayload. T is the bridge payload interface and K is the
 * subclass's concrete class that implements it, so a K can be returned wherever a T is expected.
 */
package com.jalnemex.debug.serializer

import app.bridge.ChannelType
import app.bridge.Payload
import app.bridge.Request2
import com.jalnemex.debug.logD
import com.jalnemex.debug.logW
import com.jalnemex.debug.toJson

abstract class BaseSerializer<T : Payload, K : T> : ISerializer {

    override fun deserialize(jsonString: String): Request2<Payload>? {
        // Relies on fromJson's default, so any request returned here has isTestCase=1 in its
        // metadata.
        val serverRecordPayload = ServerRecordPayload.fromJson(jsonString)
        if (serverRecordPayload == null) {
            logW("deserialize", "serverRecordPayload is null")
            return null
        }

        val payloadHolder = stringToTestPayload(serverRecordPayload.payload)
        if (payloadHolder == null) {
            logW("deserialize", "payloadHolder is null")
            return null
        }

        return object : Request2<T> {
            override fun channel(): ChannelType {
                return targetChannel()
            }

            override fun description(): String? {
                return serverRecordPayload.description
            }

            override fun metadata(): Map<String, String> {
                return serverRecordPayload.metadata
            }

            override fun payload(): T {
                return payloadHolder
            }

        }.also {
            logD(
                "deserialize",
                "success! origin text:$jsonString \n deserialize result: channel=${it.channel()}  description=${it.description()}  metadata=${it.metadata()} payload=$payloadHolder"
            )
        } as Request2<Payload>
    }

    override fun serialize(request: Request2<out Payload>): String? {
        val sandboxPayload = request.payload() as? T

        // A request without a payload is logged and gives null.
        if (sandboxPayload == null) {
            logW("serialize", "sandbox payload is null : ${request.payload()}")
            return null
        }
        // The test payload is encoded on its own and stored as a string, so the record nests
        // escaped JSON, e.g. "payload":"{\"url\":\"a\"}".
        val testPayload = sandboxPayloadToTestPayload(sandboxPayload)

        return ServerRecordPayload(
            description = request.description(),
            metadata = request.metadata(),
            payload = testPayload.toJson()
        ).toJson()
    }

    /**
     * 将bridge payload 转换成 Test Payload
     */
    abstract fun sandboxPayloadToTestPayload(sandboxPayload: T): K

    /**
     * 将存储在json payload里面的string，转换为具体的payload
     */
    abstract fun stringToTestPayload(string: String): K?
}
