/*
 * ResourceResponse is checked on how it gets its data source and bytes from a SharedDataSource,
 * and how a ReusableSource clones or refuses to. Each response comes from a plain request with no
 * url. Log events on the response record why a clone failed.
 */
package resource.fetch

import com.bytedance.forest.Forest
import com.bytedance.forest.model.CdnResource
import com.bytedance.forest.model.RequestParams
import com.bytedance.forest.model.a_2
import com.bytedance.forest.model.GeckoConfig
import org.robolectric.RuntimeEnvironment
import app.fetch.ByteArraySource
import app.fetch.FileSource
import app.fetch.ReusableSource
import app.fetch.SharedDataSource
import app.fetch.Validator
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ResourceResponseTest {
    /** A response to a plain request of no url. */
    private fun response() = ResourceResponse(
        CdnResource("", Forest(RuntimeEnvironment.getApplication(), a_2("", GeckoConfig("", ""), null, emptyList())), false, RequestParams())
    )

    @get:Rule
    val folder = TemporaryFolder()

    @Test
    fun theFirstResponseTakesTheSharedFileAndTheNextOneItsClone() {
        // The file holds lynx, and both responses share one source over it.
        val file = folder.newFile("template.js").apply { writeText("lynx") }
        val original = FileSource(file)
        val shared = SharedDataSource(original, true)
        val first = response().apply { sharedData = shared }
        val second = response().apply { sharedData = shared }

        assertSame(original, first.dataSource())
        // The first response gets the original source both times, not a copy.
        assertSame(original, first.dataSource())
        val clone = second.dataSource()
        // The second response gets a clone over the same file path, logging nothing.
        assertEquals(file.absolutePath, (clone!!.data as File).absolutePath)
        assertTrue(second.logEvents.isEmpty())

        // Once the file is deleted, further responses get no source, and one tryClone log event
        // says so.
        file.delete()
        assertNull(response().apply { sharedData = shared }.dataSource())
        assertEquals("tryClone", response().apply { sharedData = shared }.also { it.dataSource() }.logEvents.single().type)
    }

    @Test
    fun aStaleSourceIsNotClonedAndTheResponseSaysWhy() {
        val stale = ReusableSource("data", String::class.java, true).apply {
            // A validator that always reports invalid makes the source stale.
            validator = object : Validator { override fun isValid() = false }
        }
        val response = response()
        val clone = stale.tryClone(response)

        assertNull(clone)
        // The clone is refused, and the response gets one log event whose message says the source
        // is invalid.
        assertTrue(response.logEvents.single().message!!.contains("is invalid"))
        // With no validator set, tryClone gives a new source, not the original.
        assertNotSame(stale, ReusableSource("data", String::class.java, true).tryClone(response()))
    }

    @Test
    fun aTemplatesBytesComeFromMemoryOrFromItsFile() {
        val file = folder.newFile("page.js").apply { writeText("page") }
        val fromFile = response().apply { sharedData = SharedDataSource(FileSource(file), true) }
        // Bytes are read from the file for a file source, and taken as stored for a byte array
        // source.
        assertArrayEquals("page".toByteArray(), fromFile.provideBytes())
        val inMemory = response().apply { sharedData = SharedDataSource(ByteArraySource(byteArrayOf(7)), true) }
        assertArrayEquals(byteArrayOf(7), inMemory.provideBytes())
        // With no shared data set, there are no bytes.
        assertNull(response().provideBytes())
    }
}
