/*
 * Checks that isFileInSandbox compares whole folders: if the data folder is .../app, then
 * .../app/files/notes.txt is inside, but .../app.other/files/notes.txt is outside even though it
 * shares the text prefix.
 */
package sandbox

import java.io.File
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SandboxFileCheckerTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun aFileInAnotherFolderWhoseNameBeginsWithTheDataFolderNameIsOutsideTheSandbox() {
        val dataDir = File(app.applicationInfo.dataDir)
        assertTrue(SandboxFileChecker.isFileInSandbox(File(dataDir, "files/notes.txt").path, app))
        val other = File(dataDir.parentFile, dataDir.name + ".other/files/notes.txt")
        assertFalse(SandboxFileChecker.isFileInSandbox(other.path, app))
    }
}
