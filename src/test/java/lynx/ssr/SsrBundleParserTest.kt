/*
 * Builds bundles byte by byte with a chosen magic value and checks the parse extension on
 * ByteArray. A valid four-section bundle gives its meta, render result, init data and global
 * props, takes the page URL as its origin, and records a parse-end time for the page. A wrong
 * magic value, or a payload cut short, throws IllegalArgumentException.
 */
package lynx.ssr

import app.concurrent.LifecycleEvent
import app.concurrent.LifecycleEventHelper
import com.bytedance.lynx.hybrid.param.HybridContext
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream

@RunWith(RobolectricTestRunner::class)
class SsrBundleParserTest {

    /**
     * Same layout as the bundle helpers in the other SSR tests, but with the magic value as a
     * parameter so that a wrong one can be tried.
     */
    private fun bundle(magic: Int, vararg sections: Pair<SectionId, ByteArray>): ByteArray {
        val out = ByteArrayOutputStream()
        DataOutputStream(out).apply {
            writeInt(magic)
            writeByte(1)
            writeInt(0)
            writeInt(sections.size)
            for ((id, payload) in sections) {
                writeByte(id.id)
                writeInt(payload.size)
                write(payload)
            }
        }
        return out.toByteArray()
    }

    @Test
    fun aServerRenderedPayloadGivesItsMetaRenderResultInitDataAndGlobalProps() {
        val page = HybridContext().apply { url = "https://shop.example/page" }
        val payload = bundle(
            0x534C5352,
            SectionId.SSR_META to """{"hydrateUrl":"https://cdn.example/t.js","serverMode":"ssr"}""".toByteArray(),
            SectionId.SSR_RESULT to byteArrayOf(7, 8, 9),
            SectionId.INIT_DATA to """{"shop":"s1"}""".toByteArray(),
            SectionId.GLOBAL_PROPS to """{"theme":"dark"}""".toByteArray()
        )

        val parsed = payload.parse(RuntimeEnvironment.getApplication(), page)

        assertEquals("https://shop.example/page", parsed.originUrl)
        assertEquals("https://cdn.example/t.js", parsed.ssrMeta.hydrateUrl)
        assertEquals("ssr", parsed.ssrMeta.serverMode)
        assertArrayEquals(byteArrayOf(7, 8, 9), parsed.renderResult)
        assertEquals("s1", parsed.initData.C()["shop"])
        assertEquals("dark", parsed.globalProps["theme"])
        // A nonzero cost for the parse-end event shows that parse records its timing against the
        // page context it is given.
        assertNotEquals(0L, LifecycleEventHelper.getCostTime(page, LifecycleEvent.SLSR_PARSE_BUNDLE_END))

        assertThrows(IllegalArgumentException::class.java) {
            bundle(0x12345678, SectionId.SSR_RESULT to byteArrayOf(1)).parse(RuntimeEnvironment.getApplication(), page)
        }
        // The last section, GLOBAL_PROPS, declares 16 bytes for its JSON, but this copy keeps only
        // 14 of them, so the read runs past the end.
        val cut = payload.copyOf(payload.size - 2)
        assertThrows(IllegalArgumentException::class.java) { cut.parse(RuntimeEnvironment.getApplication(), page) }
    }
}
