/*
 * Checks that FileDeltaStore tells a file's state by comparing it with what saveFile last recorded
 * in shared preferences, and that it lists the paths it has recorded. loadFile reports
 * NOT_CREATED, CREATED, UNCHANGED, MODIFIED or DELETED. Content is read for a created file and is
 * null for a deleted file and for a folder. saveFile marks each path as a file or a folder, and
 * that mark decides whether readEvents or readSamples lists it.
 */
package app.sdk.core

import android.content.Context
import org.robolectric.RuntimeEnvironment
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FileDeltaStoreTest {

    private val context = RuntimeEnvironment.getApplication()
    private val store = FileDeltaStore(context.getSharedPreferences("crashlog", Context.MODE_PRIVATE))

    @Test
    fun aCrashLogFilesChangesAreToldAgainstItsLastSavedTime() = runBlocking {
        val file = File(context.filesDir, "tombstone.txt")
        // A file that neither exists nor was ever saved is NOT_CREATED.
        assertEquals(DeltaState.NOT_CREATED, store.loadFile(file.path, false).operationType)

        file.writeText("crash 1")
        // Distinct modification times keep the two versions apart, so MODIFIED below does not
        // depend on how quickly the writes follow each other.
        file.setLastModified(1_000_000)
        val created = store.loadFile(file.path, false)
        assertEquals(DeltaState.CREATED, created.operationType)
        assertArrayEquals("crash 1".toByteArray(), created.content)

        store.saveFile(file.path, false)
        assertEquals(DeltaState.UNCHANGED, store.loadFile(file.path, false).operationType)

        file.writeText("crash 2")
        file.setLastModified(2_000_000)
        assertEquals(DeltaState.MODIFIED, store.loadFile(file.path, false).operationType)

        file.delete()
        val deleted = store.loadFile(file.path, false)
        assertEquals(DeltaState.DELETED, deleted.operationType)
        assertNull(deleted.content)
    }

    @Test
    fun trackedFilesAndFoldersAreListedApartLeavingOutTheGivenOnes() = runBlocking {
        val dir = File(context.filesDir, "logs").apply { mkdirs() }
        val a = File(dir, "a.txt").apply { writeText("a") }
        val b = File(dir, "b.txt").apply { writeText("b") }
        store.saveFile(a.path, false)
        store.saveFile(b.path, false)
        store.saveFile(dir.path, true)

        // A folder's content is never read.
        assertNull(store.loadFile(dir.path, true).content)
        // The tracked files minus the excluded a.txt leave b.txt, and the folder stays out of this
        // list; readSamples lists only the folder.
        assertEquals(listOf(b.path), store.readEvents(listOf(a.path)))
        assertEquals(listOf(dir.path), store.readSamples(emptyList()))
    }
}
