/*
 * Replays recorded cases through RecordReplayActivity and checks each case's result and the
 * summary line. Each case serializes a fake network request with a chosen dataflow id and pairs it
 * with the status recorded for it. executeTestCase replays a case, and notifyDataChanged refreshes
 * the summary. Before building the activity, the test sets the readiness lock to Ready and
 * registers a general config with the network feature on; it resets the holder afterwards.
 */
package com.jalnemex.debug.ui

import android.widget.TextView
import app.bridge.ChannelType
import app.bridge.NetworkPayload
import app.bridge.Request2
import app.sdk.core.GeneralConfigHolder
import app.sdk.core.ReadinessLock
import app.sdk.core.SdkConfig
import com.jalnemex.debug.R
import com.jalnemex.debug.net.SandboxResponse
import com.jalnemex.debug.net.ServerTestCase
import com.jalnemex.debug.serializer.SerializeManager
import config3.ConfigType
import config3.FeatureSetting
import config3.GeneralConfig
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ttp.orbu.sdk.requestvalidator.OrbuResult

@RunWith(RobolectricTestRunner::class)
class RecordReplayActivityTest {

    /**
     * A GET with no body and no description, whose only metadata is the dataflow id, so the id
     * alone decides each replay's status.
     */
    private fun request(dataflowId: String) = object : Request2<NetworkPayload> {
        override fun channel() = ChannelType.NETWORK
        override fun description(): String? = null
        override fun metadata() = mapOf("x-tt-dataflow-id" to dataflowId)
        override fun payload() = object : NetworkPayload {
            override fun data(): ByteArray? = null
            override fun headers(): Map<String, List<String>>? = emptyMap()
            override fun method(): String? = "GET"
            override fun url(): String? = "https://api.seller.example/v1/shop"
        }
    }

    // A recorded network call, as the server hands it back: the request serialized, the status it got.
    private fun case(id: Int, dataflowId: String, recordedStatus: Int) = RecordReplayActivity.TestCaseData(
        ServerTestCase(id, "NETWORK", SerializeManager.serialize(request(dataflowId))!!,
            SandboxResponse(recordedStatus, ""), dataflowId), null)

    @Test
    fun eachCaseIsReplayedThroughItsChannelsInterceptorAndMatchedOnItsStatus() {
        val holder = GeneralConfigHolder()
        val base = SdkConfig.getConfig(ConfigType.GeneralType) as GeneralConfig
        ReadinessLock.setLockState(ReadinessLock.LockState.Ready)
        // Registered before the activity is built, so the replay sees the network feature on.
        holder.register(base.copy(features = listOf(FeatureSetting("network", true))))
        try {
            val activity = Robolectric.buildActivity(RecordReplayActivity::class.java).setup().get()
            // Case 1 recorded InvalidDataflowId and its replay matches, giving code 0. Case 2
            // recorded the same status, but its replay answers Success, so it fails with code -1.
            activity.testCaseData += case(1, "80", OrbuResult.InvalidDataflowId.code)
            activity.testCaseData += case(2, "4097", OrbuResult.InvalidDataflowId.code)
            // No request is serialized for this case; its channel name is one the replay cannot
            // parse, so it fails with that message.
            activity.testCaseData += RecordReplayActivity.TestCaseData(
                ServerTestCase(3, "BLUETOOTH", "{}", SandboxResponse(0, ""), "80"), null)
            activity.testCaseData.forEach { it.executeTestCase() }
            activity.notifyDataChanged()

            val results = activity.testCaseData.associate { it.serverTestCase.id to it.testResult!! }
            assertEquals(0, results.getValue(1).code)
            assertEquals(-1, results.getValue(2).code)
            assertEquals(OrbuResult.Success.code, results.getValue(2).realResponse!!.statusCode)
            assertEquals("channel parse fail , channel:BLUETOOTH", results.getValue(3).message)
            // Two failures: case 2's status mismatch and case 3's channel parse failure.
            assertEquals("case total count:3  fail count:2",
                activity.findViewById<TextView>(R.id.tv_replay_info)!!.text.toString())
        } finally {
            // Reset in finally so later tests do not inherit the network feature.
            holder.reset()
        }
    }
}
