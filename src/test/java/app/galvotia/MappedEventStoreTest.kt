/*
 * Writes events through one mapped store, then reads them back with a fresh store over the same
 * temp file, keyed by session and then by name. One test checks non-ASCII text. The other checks
 * that an event larger than a 400-byte file is dropped while the next write still lands.
 */
package app.galvotia

import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Events written to the mapped file are recovered by the next store that loads the same file. */
@RunWith(RobolectricTestRunner::class)
class MappedEventStoreTest {
    /**
     * Each test instance gets its own temp file, deleted when the JVM exits.
     */
    private val path = File.createTempFile("events", ".bin").apply { deleteOnExit() }.path

    @Test
    fun anEventWithNonAsciiNameAndDataIsRecoveredWhole() {
        MappedEventStore(path, 4096, null).apply { load() }.write("s1", "évent", "héllo wörld")

        assertEquals(mapOf("s1" to mapOf("évent" to "héllo wörld")), MappedEventStore(path, 4096, null).load())
    }

    @Test
    fun aFirstEventTooLargeForTheFileLeavesLaterEventsWritable() {
        // load() is called before the first write, as in the other test.
        val store = MappedEventStore(path, 400, null).apply { load() }
        store.write("s1", "big", "x".repeat(500))
        store.write("s1", "ev", "ok")

        assertEquals(mapOf("s1" to mapOf("ev" to "ok")), MappedEventStore(path, 400, null).load())
    }
}
