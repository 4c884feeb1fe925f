/*
 * Builds a tiny OrbuCode program in memory and runs requests through TTPOrbuCodeRuntime. Helpers
 * pack instructions into little-endian ints and wrap byte runs in length-prefixed sections. A
 * 12-byte header and three sections are joined into the base64 content of an OrbuCodeConfig. Each
 * test attaches an activation context to the shared store before it builds the runtime.
 */
package app.sdk.core

import android.util.Base64
import app.activation.ActivationContext
import config3.ConfigType
import config3.GeneralConfig
import config3.OrbuCodeConfig
import java.nio.ByteBuffer
import java.nio.ByteOrder
import config3.HeartbeatMode
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ttp.orbu.sdk.configuration.model.UnhandledReturnStrategy
import ttp.orbu.sdk.requestvalidator.OrbuResult
import ttp.orbu.sdk.requestvalidator.Request

@RunWith(RobolectricTestRunner::class)
class TTPOrbuCodeRuntimeTest {

    @After
    fun reset() {
        // The runtime takes the session id of the first request it validates.
        ConfigProvider2.currentPolicy = HeartbeatMode.Never
        ConfigProvider2.cachedOverrides = null
    }

    // An instruction's six words: the header (action, expected result, opcode) and its operands.
    private fun instruction(opCode: RuleType, action: RuleAction = RuleAction.Continue,
                            expected: ComparisonResult = ComparisonResult.True, vararg operands: Int): IntArray =
        intArrayOf(action.code or (expected.value shl 4) or (opCode.code shl 16), *operands.copyOf(5))

    /**
     * Each section is its byte length as a little-endian int, then a zero int, then the bytes, so
     * an empty input still yields 8 bytes.
     */
    private fun section(bytes: ByteArray): ByteArray = ByteBuffer.allocate(8 + bytes.size).order(ByteOrder.LITTLE_ENDIAN)
        .putInt(bytes.size).putInt(0).put(bytes).array()

    private fun ints(values: List<Int>): ByteArray = ByteBuffer.allocate(values.size * 4).order(ByteOrder.LITTLE_ENDIAN)
        .apply { values.forEach { putInt(it) } }.array()

    // A code with one block for dataflow 5000: a request whose URL names a port is rejected.
    private fun code(): OrbuCodeConfig {
        // Each instruction is six ints: the action code in the low bits, the expected result from
        // bit 4 and the opcode from bit 16, then five operands padded with zeros. These three
        // flatten to 18 ints, 72 bytes once packed.
        val block = listOf(
            instruction(RuleType.BlockStart, operands = intArrayOf(0, 0, 3)),
            instruction(RuleType.HasPort, RuleAction.RejectIf, ComparisonResult.True),
            instruction(RuleType.BlockEnd, expected = ComparisonResult.False),
        ).flatMap { it.toList() }
        // Twelve header bytes: the eight ASCII characters of "OrbuCode", a zero short, then the
        // bytes 1 and 0.
        val header = ByteBuffer.allocate(12).order(ByteOrder.LITTLE_ENDIAN)
            .put("OrbuCode".toByteArray()).putShort(0).put(1).put(0).array()
        // The first section pairs dataflow 5000 with 0, the second holds the block and the third
        // is empty.
        val bytes = header + section(ints(listOf(5000, 0))) + section(ints(block)) + section(ByteArray(0))
        return OrbuCodeConfig(1, content = Base64.encodeToString(bytes, Base64.NO_WRAP), orbuHash = "h1",
            strategy = UnhandledReturnStrategy(OrbuResult.Error(7), false))
    }

    /**
     * The default dataflow id 5000 matches the code's only block; null gives a request that no
     * block covers.
     */
    private fun request(url: String, dataflowId: Int? = 5000) =
        Request.Http(dataflowId, url, "GET", null, emptyMap()).let { RequestContext("http", it, 0, emptyMap()) }

    @Test
    fun theCodeBlockForARequestsDataflowDecidesIt() {
        StoreProvider.instance.store.network.attachContext(ActivationContext("US", "u1", "d1", "login",
            RuntimeEnvironment.getApplication(), JSONObject()))
        val runtime = TTPOrbuCodeRuntime(code(), SessionTracker(),
            SdkConfig.getConfig(ConfigType.GeneralType) as GeneralConfig, null, RingBuffer(4))

        // Port 8443 makes HasPort true, matching its expected True, so RejectIf ends with
        // Rejected; without a port the block runs to its end.
        assertEquals(OrbuResult.Rejected, runtime.validateRequest(request("https://api.seller.example:8443/v1"), null))
        assertEquals(OrbuResult.Success, runtime.validateRequest(request("https://api.seller.example/v1"), null))
        // A request without a dataflow id gets the code's strategy result.
        assertEquals(7, runtime.validateRequest(request("https://api.seller.example/v1", null), null).code)
    }

    @Test
    fun aValidatedRequestIsBufferedForSamplingOnce() {
        StoreProvider.instance.store.network.attachContext(ActivationContext("US", "u1", "d1", "login",
            RuntimeEnvironment.getApplication(), JSONObject()))
        // With room for four entries, exactly one item shows the request was added once.
        val samples = RingBuffer<Request>(4)
        val runtime = TTPOrbuCodeRuntime(code(), SessionTracker(),
            SdkConfig.getConfig(ConfigType.GeneralType) as GeneralConfig, null, samples)

        val request = request("https://api.seller.example/v1")
        runtime.validateRequest(request, null)
        assertEquals(listOf(request.request), samples.getItems())
    }
}
