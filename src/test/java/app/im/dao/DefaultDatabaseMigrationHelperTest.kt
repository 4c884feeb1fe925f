/*
 * Checks which runner the migration helper picks by the database file's size. A user-7 database of
 * the requested byte count is written into a temporary folder, with limits of 10 and 100 bytes and
 * a timeout of 500. Each runner records its name, the user and the timeout.
 */
package app.im.dao

import app.config.ExperimentConfigs
import com.bytedance.im.core.client.configs.IMSDKDbEncryptionConfigV2
import im.client.IMOptions
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder

/** The login's database migration runs the runner that the database's size calls for. */
class DefaultDatabaseMigrationHelperTest {

    @get:Rule
    val folder = TemporaryFolder()

    private val runs = mutableListOf<String>()

    private fun runner(name: String) = object : MigrationRunner {
        override val name = name
        override suspend fun migrate(userId: String, databaseMigrationConfig: DatabaseMigrationConfig): Result<MigrationResult> {
            runs += "$name $userId ${databaseMigrationConfig.timeOut}"
            return Result.success(MigrationResult.MIGRATION_SUCCESS)
        }
    }

    private fun migrate(dbSize: Int, enabled: Boolean = true) {
        // Overwrites the same file on each call, so only the latest size counts.
        File(folder.root, "7_im.db").writeBytes(ByteArray(dbSize))
        val options = IMOptions().apply {
            recoverConfig = ExperimentConfigs(dbEncryptionConfig = IMSDKDbEncryptionConfigV2(
                enableMigration = enabled, maxDbSizeForDefaultMigration = 10, maxDbSizeForBackgroundMigration = 100, defaultMigrationTimeOut = 500
            ))
        }
        DefaultDatabaseMigrationHelper({ "7" }, { File(folder.root, it) }, runner("synchronous"), runner("background")).initialize(options)
    }

    @Test
    fun aSmallDatabaseMigratesAtOnceALargerOneInTheBackgroundAndALargeOneNot() {
        migrate(10)
        migrate(11)
        migrate(101)
        migrate(5, enabled = false)
        // 10 bytes is within the 10-byte limit and runs synchronously, and 11 falls to the
        // background runner. 101 exceeds 100, so no runner runs, and a disabled migration runs
        // nothing even at 5 bytes.
        assertEquals(listOf("synchronous 7 500", "background 7 500"), runs)
    }
}
