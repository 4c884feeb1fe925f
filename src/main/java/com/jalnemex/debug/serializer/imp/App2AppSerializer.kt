/*
 * Converts app-to-app shared-data payloads for the APP_TO_APP channel. The live payload's
 * JSONObject is turned into its string form so Gson can store it as plain text.
 * TestAppToAppPayload parses that string back into a JSONObject each time sharedData() is called.
 */
package com.jalnemex.debug.serializer.imp

import app.bridge.ChannelType
import app.bridge.SharedDataPayload
import com.google.gson.reflect.TypeToken
import com.jalnemex.debug.gson
import com.jalnemex.debug.serializer.BaseSerializer
import com.ss.android.ugc.aweme.framework.services.annotation.ServiceImpl
import org.json.JSONObject

@ServiceImpl
class App2AppSerializer : BaseSerializer<SharedDataPayload, App2AppSerializer.TestAppToAppPayload>() {

    override fun targetChannel(): ChannelType {
        return ChannelType.APP_TO_APP
    }

    override fun sandboxPayloadToTestPayload(sandboxPayload: SharedDataPayload): TestAppToAppPayload {
        // A null sharedData stays null through the safe call rather than becoming the text "null".
        return TestAppToAppPayload(sharedData = sandboxPayload.sharedData()?.toString(), targetAppName = sandboxPayload.targetAppName())
    }

    override fun stringToTestPayload(string: String): TestAppToAppPayload? {
        return try {
            val type = object: TypeToken<TestAppToAppPayload>() {}.type
            // Gson sets the private fields by their names, so the JSON keys must be sharedData and
            // targetAppName; absent keys leave null.
            gson.fromJson<TestAppToAppPayload>(string, type)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    class TestAppToAppPayload(private val sharedData: String?, private val targetAppName: String?) : SharedDataPayload {
        override fun sharedData(): JSONObject? {
            return try {
                // Each call builds a new JSONObject; malformed text is printed and yields null.
                if (sharedData != null) {
                    JSONObject(sharedData)
                } else {null }
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

        override fun targetAppName(): String? {
            return targetAppName
        }

        override fun toString(): String {
            return "(sharedData=$sharedData, targetAppName=$targetAppName)"
        }

    }
}
