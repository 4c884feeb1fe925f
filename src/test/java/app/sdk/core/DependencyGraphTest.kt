/*
 * Checks that activating the SDK through OrbuActivator wires up the DependencyGraph, the readiness
 * lock and the stored channel state. It also checks that the network request handler enforces the
 * dataflow id only while the network feature is on. Activation is asserted right after activate
 * returns, so the test expects activation, callback included, to finish before that call returns.
 * Coroutines launched along the way are cancelled after each test.
 */
package app.sdk.core

import app.activation.ActivationCallback
import app.activation.ActivationContext
import app.activation.ActiveResult
import app.bridge.ChannelType
import app.bridge.NetworkPayload
import app.bridge.OrbuActivator
import app.bridge.Request2
import app.bridge.RequestHandler
import config3.ConfigType
import config3.FeatureSetting
import config3.GeneralConfig
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ttp.orbu.sdk.requestvalidator.OrbuResult

@RunWith(RobolectricTestRunner::class)
class DependencyGraphTest {

    @After
    fun stop() {
        CoroutinesManager.cancelAll()
    }

    @Test
    fun activationLoadsTheLocalConfigsAndSettlesTheSdk() {
        // The experiment group passed in the context's JSON must be the one carried by the
        // configuration interceptor's params.
        val context = ActivationContext("US", "u1", "d1", "login", RuntimeEnvironment.getApplication(),
            JSONObject().put("sandbox_rules_experiment_group", "g1"))
        val results = mutableListOf<ActiveResult>()
        OrbuActivator.activate(OrbuActivator.ChannelState.ENABLE, context, object : ActivationCallback {
            override fun onResult(result: ActiveResult) {
                results += result
            }
        })

        val graph = DependencyGraph.instance
        assertTrue(graph.isInitialized)
        assertEquals(ActivationState.Active, graph.activationState)
        assertEquals(ReadinessLock.LockState.Ready, ReadinessLock.state)
        assertEquals(OrbuActivator.ChannelState.ENABLE, StoreProvider.instance.store.storage.state)
        assertEquals("g1", graph.configurationInterceptor.configurationParams.experimentGroup)
        // The callback fires exactly once for one activation.
        assertEquals(1, results.size)
        assertTrue(results[0].shouldActive)
    }

    /**
     * Builds a GET network request whose metadata holds the dataflow id under x-tt-dataflow-id
     * when one is given, and is empty when it is null.
     */
    private fun request(dataflowId: String?) = object : Request2<NetworkPayload> {
        override fun channel() = ChannelType.NETWORK
        override fun description(): String? = null
        override fun metadata() = dataflowId?.let { mapOf("x-tt-dataflow-id" to it) } ?: emptyMap()
        override fun payload() = object : NetworkPayload {
            override fun data(): ByteArray? = null
            override fun headers(): Map<String, List<String>>? = emptyMap()
            override fun method(): String? = "GET"
            override fun url(): String? = "https://api.seller.example/v1/shop"
        }
    }

    @Test
    fun aNetworkRequestIsCheckedForItsDataflowIdOnlyWhileItsChannelIsOn() {
        // Takes the one handler registered for the network channel; single and the cast fail the
        // test if there is any other count or type.
        val handler = OrbuActivator.channelStates.getValue(ChannelType.NETWORK).single() as RequestHandler<NetworkPayload>
        val holder = GeneralConfigHolder()
        val base = SdkConfig.getConfig(ConfigType.GeneralType) as GeneralConfig
        // The lock is set Ready before any request and is left that way after the test.
        ReadinessLock.setLockState(ReadinessLock.LockState.Ready)
        try {
            assertEquals(OrbuResult.Success.code, handler.handle(request(null))!!.statusCode)

            // Registering on a fresh holder changes what the handler sees, so the handler reads
            // the shared general config. With network on, a missing id and "80" are refused and
            // "4097" passes.
            holder.register(base.copy(features = listOf(FeatureSetting("network", true))))
            assertEquals(OrbuResult.InvalidDataflowId.code, handler.handle(request(null))!!.statusCode)
            assertEquals(OrbuResult.InvalidDataflowId.code, handler.handle(request("80"))!!.statusCode)
            assertEquals(OrbuResult.Success.code, handler.handle(request("4097"))!!.statusCode)
        } finally {
            holder.reset()
        }
    }
}
