/*
 * Defers the migration to background work instead of running it. migrate copies the config with
 * its timeout replaced by the backgroundWorkerTimeout from recoverConfig and schedules it for the
 * user. It returns MIGRATION_ENQUEUED immediately, without waiting for or seeing the job's
 * outcome.
 */
package app.migration

import app.im.dao.MigrationResult as AccountDeleteState
import app.im.dao.DatabaseMigrationConfig as ImageOptions
import app.im.dao.MigrationRunner as StateHolder
import im.client.ClientContext

class WorkManagerDatabaseMigrator(
    private val clientContext: ClientContext,
) : StateHolder {
    override val name: String = "background_worker"

    override suspend fun migrate(userId: String, databaseMigrationConfig: ImageOptions): Result<AccountDeleteState> {

        clientContext.taskQueue.debug(
            TAG,
            "Scheduling database migration work for user: $userId"
        )
        // 设置WorkManager超时时间
        val workerTimeout = clientContext.options.recoverConfig.dbEncryptionConfig.backgroundWorkerTimeout
        // copy leaves the caller's config unchanged; only the scheduled work sees the worker
        // timeout.
        clientContext.config.scheduleDatabaseMigration(userId, databaseMigrationConfig.copy(timeOut = workerTimeout))
        return Result.success(AccountDeleteState.MIGRATION_ENQUEUED)
    }
    companion object {
        private const val TAG = "WorkManagerDatabaseMigrator"
    }
}
