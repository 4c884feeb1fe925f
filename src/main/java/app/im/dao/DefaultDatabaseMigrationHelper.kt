package app.im.dao

import im.client.IMOptions
import java.io.File
import kotlinx.coroutines.runBlocking

/**
 * The client's database migration (ImContext.executor), run at login when the options allow it:
 * the user's plain database ("<uid>_im.db", found by [databaseFile]) is migrated by the runner its
 * size calls for: at most the default migration size, at once ([synchronous], within the default
 * timeout); at most the background migration size, by [background]; a larger one is not migrated.
 */
class DefaultDatabaseMigrationHelper(
    private val userId: () -> String,
    private val databaseFile: (String) -> File,
    private val synchronous: MigrationRunner,
    private val background: MigrationRunner
) : DatabaseMigrationHelper {

    override fun initialize(imOptions: IMOptions) {
        val config = imOptions.recoverConfig.dbEncryptionConfig
        if (!config.enableMigration) return
        val uid = userId()
        val size = databaseFile("${uid}_im.db").length()
        val runner = when {
            size <= config.maxDbSizeForDefaultMigration -> synchronous
            size <= config.maxDbSizeForBackgroundMigration -> background
            else -> return
        }
        val migrationConfig = DatabaseMigrationConfig(
            config.defaultMigrationTimeOut,
            config.deleteOldDbAfterMigration,
            config.maxMigrationAttemptCount
        )
        runBlocking { runner.migrate(uid, migrationConfig) }
    }
}
