package resource.fetch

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
    @get:Rule
    val folder = TemporaryFolder()

    @Test
    fun theFirstResponseTakesTheSharedFileAndTheNextOneItsClone() {
        val file = folder.newFile("template.js").apply { writeText("lynx") }
        val original = FileSource(file)
        val shared = SharedDataSource(original, true)
        val first = ResourceResponse().apply { sharedData = shared }
        val second = ResourceResponse().apply { sharedData = shared }

        assertSame(original, first.dataSource())
        assertSame(original, first.dataSource())
        val clone = second.dataSource()
        assertEquals(file.absolutePath, (clone!!.data as File).absolutePath)
        assertTrue(second.logEvents.isEmpty())

        file.delete()
        assertNull(ResourceResponse().apply { sharedData = shared }.dataSource())
        assertEquals("tryClone", ResourceResponse().apply { sharedData = shared }.also { it.dataSource() }.logEvents.single().type)
    }

    @Test
    fun aStaleSourceIsNotClonedAndTheResponseSaysWhy() {
        val stale = ReusableSource("data", String::class.java, true).apply {
            validator = object : Validator { override fun isValid() = false }
        }
        val response = ResourceResponse()
        val clone = stale.tryClone(response)

        assertNull(clone)
        assertTrue(response.logEvents.single().message!!.contains("is invalid"))
        assertNotSame(stale, ReusableSource("data", String::class.java, true).tryClone(ResourceResponse()))
    }

    @Test
    fun aTemplatesBytesComeFromMemoryOrFromItsFile() {
        val file = folder.newFile("page.js").apply { writeText("page") }
        val fromFile = ResourceResponse().apply { sharedData = SharedDataSource(FileSource(file), true) }
        assertArrayEquals("page".toByteArray(), fromFile.provideBytes())
        val inMemory = ResourceResponse().apply { sharedData = SharedDataSource(ByteArraySource(byteArrayOf(7)), true) }
        assertArrayEquals(byteArrayOf(7), inMemory.provideBytes())
        assertNull(ResourceResponse().provideBytes())
    }
}
