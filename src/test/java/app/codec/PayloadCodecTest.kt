/*
 * Checks PayloadCodec against a ClientContext proxy that answers only getOptions and getTaskQueue;
 * each test can change the options object it returns, as the decompression-fix test does. encode
 * returns an encoding name with bytes, "pb" for plain protobuf or "__lz4" for compressed, and
 * decode takes that name back with the bytes. The LZ4 side is worked directly through the LZ4
 * library, so the wire bytes themselves are checked, not only a round trip through the codec.
 */
package app.codec

import app.config.ExperimentConfigs
import codec.CodecException
import com.bytedance.im.core.internal.utils.IMLogger
import com.bytedance.im.core.proto.CommonRequest
import com.bytedance.im.core.proto.IMCMD
import im.client.ClientContext
import im.client.IMOptions
import java.lang.reflect.Proxy
import kotlin.random.Random
import net.jpountz.lz4.LZ4Factory
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import proto.CommonResponse

/**
 * The IM client's websocket payloads: small requests go as protobuf, larger ones LZ4-compressed, and answers come
 * off the socket decoded by their encoding; what cannot go or be read fails with its codec code.
 */
@RunWith(RobolectricTestRunner::class)
class PayloadCodecTest {
    private val options = IMOptions()
    /**
     * The handler reads logger when a method is called, not when the proxy is built, so client can
     * be declared before the logger that is built from it.
     */
    private val client: ClientContext = ClientContext::class.java.cast(
        Proxy.newProxyInstance(ClientContext::class.java.classLoader, arrayOf(ClientContext::class.java)) { _, m, _ ->
            when (m.name) {
                "getOptions" -> options
                "getTaskQueue" -> logger
                else -> null
            }
        })
    private val logger = IMLogger(client)

    private fun request(token: String) = CommonRequest.Builder().cmd(IMCMD.SEND_MESSAGE.value).request_id(7L).token(token).build()

    /**
     * Gives 0 when block completes, or the CodecException's code; any other exception escapes and
     * fails the test.
     */
    private fun codeOf(block: () -> Unit): Int = try {
        block(); 0
    } catch (e: CodecException) {
        e.errorCode
    }

    @Test
    fun requestsAboveTheBatchSizeGoCompressedAndAnswersDecodeByTheirEncoding() {
        // A one-character token keeps the request small, so it goes as the exact protobuf bytes.
        val small = PayloadCodec.encode(request("t"), client)
        assertEquals("pb", small.first)
        assertArrayEquals(request("t").encode(), small.second)

        // 400 copies of "hello " make a 2400-character token, large enough to go compressed; the
        // bytes decompress back to the original length.
        val large = request("hello ".repeat(400))
        val compressed = PayloadCodec.encode(large, client)
        assertEquals("__lz4", compressed.first)
        val original = large.encode()
        assertArrayEquals(original, LZ4Factory.fastestInstance().safeDecompressor().decompress(compressed.second, original.size))

        // 300 copies of "ok " give a 900-character field that compresses well.
        val answer = CommonResponse(cmd = 100, sequence_id = 7L, error_desc = "ok ".repeat(300))
        val lz4 = LZ4Factory.fastestInstance().fastCompressor().compress(answer.encode())
        assertEquals(answer, PayloadCodec.decode("__lz4", lz4, client))
        assertEquals(answer, PayloadCodec.decode("pb", answer.encode(), client))
    }

    @Test
    fun aLargeAnswerThatExpandsPastThreeTimesDecodesWithTheDecompressionFix() {
        options.recoverConfig = ExperimentConfigs(enableMaxMessageDecompressionFix = true)
        // Fixed seeds keep the random payloads the same on every run.
        val random = Random(2)
        // '!' plus 0 to 89 gives characters from '!' to 'z', which barely compress.
        val noise = String(CharArray(20000) { '!' + random.nextInt(90) })
        // 120000 repeated 'a' characters shrink to almost nothing, so the decoded size is far
        // larger than the compressed input.
        val answer = CommonResponse(cmd = 100, sequence_id = 7L, error_desc = noise + "a".repeat(120000))
        val lz4 = LZ4Factory.fastestInstance().fastCompressor().compress(answer.encode())
        assertEquals(answer, PayloadCodec.decode("__lz4", lz4, client))
    }

    @Test
    fun whatCannotGoOrBeReadFailsWithItsCode() {
        val random = Random(1)
        // 9000 characters of noise barely compress, so even compressed the request stays large.
        val noise = String(CharArray(9000) { '!' + random.nextInt(90) })
        assertEquals(-2004, codeOf { PayloadCodec.encode(request(noise), client) })
        // A request with cmd 0 and nothing else set is refused with its own code.
        assertEquals(-2002, codeOf { PayloadCodec.encode(CommonRequest.Builder().cmd(0).build(), client) })
        // Empty bytes under "pb" and four bytes that are not valid LZ4 under "__lz4" each fail
        // with a different code.
        assertEquals(-2005, codeOf { PayloadCodec.decode("pb", ByteArray(0), client) })
        assertEquals(-2003, codeOf { PayloadCodec.decode("__lz4", byteArrayOf(1, 2, 3, 4), client) })
    }
}
