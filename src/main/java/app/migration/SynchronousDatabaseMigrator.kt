/*
 * Copies a user's database file into a new file opened with a fetched key, running on the IO
 * dispatcher under the config's timeout. migrate checks the preconditions: the old file exists,
 * the final file is absent, no temp file is left over, and there is enough space. It then opens
 * the temp database and closes and locks the access controller. Next it hands the temp database
 * and the old file to migrateDatabase, which attaches the old file and exports it with
 * sqlcipher_export. On success the temp file is renamed to the final name and the old file is
 * optionally deleted, and the finally block closes and unlocks on every exit.
 */
package app.migration

import android.os.SystemClock
import app.im.dao.MigrationResult as AccountDeleteState
import app.im.dao.DatabaseMigrationConfig as ImageOptions
import app.im.dao.MigrationRunner as StateHolder
import com.bytedance.im.core.internal.utils.StorageFiles
import com.bytedance.im.core.internal.utils.StorageInfoProvider
import com.tencent.wcdb.database.SQLiteDatabase
import com.tencent.wcdb.DatabaseErrorHandler
import dbsupport.DatabaseUtils
import password.PasswordProviderResult
import im.client.ClientContext
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

/**
 * fileUtil defaults to a StorageInfoProvider built from the application context and supplies both
 * the final-file lookup and the free-space figure.
 */
class SynchronousDatabaseMigrator(
    val clientContext: ClientContext,
    private val fileUtil: StorageFiles = StorageInfoProvider(clientContext.config.applicationContext)
) : StateHolder {
    override val name: String = "synchronous"

    /**
     * Every outcome comes back as a Result. Skip cases give NO_MIGRATION_REQUIRED, and
     * precondition or key problems give failures. Any Exception is caught, logged and wrapped,
     * including the timeout's cancellation and anything the error handler throws.
     */
    override suspend fun migrate(userId: String, databaseMigrationConfig: ImageOptions): Result<AccountDeleteState> {
        return withContext(Dispatchers.IO){
            // Declared outside the timeout block so the finally clause can close it whichever path
            // exits.
            var newDatabase: SQLiteDatabase? = null
            return@withContext try {
                return@withContext withTimeout(databaseMigrationConfig.timeOut) {
                    // For userId 42 these are 42_im.db, temp_encrypted_42_im.db and
                    // encrypted_42_im.db. The old and temp names resolve through getDatabasePath,
                    // but the final name is checked through fileUtil.
                    val oldDatabaseName = "${userId}_im.db"
                    val newDatabaseName = "temp_encrypted_${userId}_im.db"
                    val finalDatabaseName = "encrypted_${userId}_im.db"

                    val oldDbFile = clientContext.config.applicationContext.getDatabasePath(oldDatabaseName)
                    // 目标数据库已存在或者旧数据库不存在时，不需要执行迁移
                    if (!oldDbFile.exists() || fileUtil.getFile(finalDatabaseName).exists()) {
                        clientContext.taskQueue.debug(TAG, "No migration required")
                        return@withTimeout Result.success(AccountDeleteState.NO_MIGRATION_REQUIRED)
                    }
                    // A temp file left by an earlier run is removed before opening. If the delete
                    // fails, the migration stops with a failure.
                    val newDbFile = clientContext.config.applicationContext.getDatabasePath(newDatabaseName)
                    // 清理残留的临时文件
                    if (newDbFile.exists() && !newDbFile.delete()) {
                        clientContext.taskQueue.error(TAG, "delete temp file failed")
                        return@withTimeout Result.failure(Exception("delete temp file failed"))
                    }
                    // 设备存储空间
                    val availableSpace = fileUtil.availableSpace
                    // 要求可用空间至少为旧数据库大小的3倍
                    if (availableSpace < oldDbFile.length() * 3) {
                        // A 200 MB old database, for example, needs 600 MB free, otherwise nothing
                        // is touched and a failure is returned.
                        return@withTimeout Result.failure(IllegalStateException("Not enough device storage to support migration"))
                    }
                    clientContext.taskQueue.debug(TAG, "migration start")
                    // The key is fetched by the old database name, and only the Success branch
                    // goes on to migrate.
                    when(val passwordProviderResult = clientContext.storage.audioManager.fetch(oldDatabaseName)) {
                        is PasswordProviderResult.Success -> {
                            clientContext.taskQueue.debug(TAG, "get new password")

                            val newPassword = passwordProviderResult.encryptionKey
                            // 使用新的密码打开临时数据库文件
                            newDatabase = SQLiteDatabase.openOrCreateDatabase(
                                clientContext.config.applicationContext.getDatabasePath(newDatabaseName), newPassword, null, null,
                                DatabaseErrorHandler { _ ->
                                    clientContext.taskQueue.error(TAG, "open temp file failed")
                                    // Throwing here aborts the open, and the exception reaches the
                                    // outer catch, which turns it into a failure Result.
                                    throw Exception("Temporary database file is corrupted")
                                }
                            )
                            if (newDatabase == null) {
                                return@withTimeout Result.failure(Exception("open temp file failed"))
                            }
                            // Existing connections are closed and access is locked before the copy
                            // starts. The lock is released after the rename on success, and again
                            // in the finally block.
                            clientContext.storage.statsCollector.sessionServices.accessController().closeAll()
                            clientContext.storage.statsCollector.sessionServices.accessController().lock()
                            // Copies the nullable var into a non-null local for the rest of the
                            // branch.
                            val tempDatabase = newDatabase ?: throw IllegalStateException("Temporary database is null")
                            val migrationResult = migrateDatabase(tempDatabase, oldDbFile)
                            tempDatabase.close()
                            // A failed export removes the temp file and rethrows, so the outer
                            // catch logs it and returns the failure.
                            if (migrationResult.isFailure) {
                                // 迁移失败时删除临时文件
                                clientContext.config.applicationContext.getDatabasePath(newDatabaseName).delete()
                                tempDatabase.close()
                                throw migrationResult.exceptionOrNull() ?: Exception("migration failed")
                            }
                            // 换个新名字
                            clientContext.config.applicationContext.getDatabasePath(newDatabaseName)
                                .renameTo(clientContext.config.applicationContext.getDatabasePath(finalDatabaseName))
                            // 删除旧文件
                            if (databaseMigrationConfig.deleteOldDbAfterMigration) {
                                oldDbFile.delete()
                            }
                            clientContext.storage.statsCollector.sessionServices.accessController().unlock()
                            // This is reached only after the export succeeded and the rename was
                            // attempted.
                            return@withTimeout Result.success(AccountDeleteState.MIGRATION_SUCCESS)
                        }
                        is PasswordProviderResult.EncryptionKeyError -> {
                            clientContext.taskQueue.error(TAG, "get new password failed")
                            return@withTimeout Result.failure(Exception("get new password failed"))
                        }
                        is PasswordProviderResult.EncryptionKeyLost -> {
                            clientContext.taskQueue.error(TAG, "encryption key lost")
                            return@withTimeout Result.failure(Exception("encryption key lost"))
                        }
                    }
                }
            } catch (e: Exception) {
                clientContext.taskQueue.error(TAG,"Database migration failed", e)
                Result.failure(e)
            } finally {
                // This runs on every exit, including the early returns that happen before the lock
                // was taken.
                newDatabase?.close()
                clientContext.storage.statsCollector.sessionServices.accessController().unlock()
            }

        }
    }

    /**
     * Runs the whole copy synchronously on the temp database and reports any exception as a
     * failure Result instead of throwing. migrate turns that failure back into a thrown exception.
     */
    private fun migrateDatabase(newDatabase: SQLiteDatabase, oldDbFile: File): Result<Boolean> {
        return try {
            val iTime = SystemClock.uptimeMillis()
            clientContext.taskQueue.info(TAG + "migrate start")
            // 事务中无法执行 attach 语句
            if (newDatabase.inTransaction()) newDatabase.endTransaction()
            val time1 = SystemClock.uptimeMillis()
            clientContext.taskQueue.debug(TAG, "migrate start")

            // When delayMillis is positive, half is slept before the export and half after it, so
            // 1000 gives two 500 ms pauses. Each pause is logged with its measured length.
            if (clientContext.config.clientConfig.delayMillis() > 0) {
                Thread.sleep(clientContext.config.clientConfig.delayMillis().toLong() / 2)
            }
            clientContext.taskQueue.debug(TAG, "total delay1: ${SystemClock.uptimeMillis() - time1}")

            // 将旧数据库附加到新数据库中(空字符串KEY表示明文)
            newDatabase.execSQL(String.format("ATTACH DATABASE %s AS old KEY '';", DatabaseUtils.quotePath(oldDbFile.path)))

            // 对旧数据库执行 WAL checkpoint 并截断预写日志文件
            newDatabase.execSQL("PRAGMA old.wal_checkpoint(TRUNCATE);", null)

            // 新数据库切换到 WAL 日志模式
            newDatabase.execSQL("PRAGMA main.journal_mode = WAL", null)

            // 将旧数据库的数据导出到新数据库
            DatabaseUtils.executeQuery(newDatabase, "SELECT sqlcipher_export('main', 'old');", null)

            // Starts timing the second half of the configured delay.
            val time3 = SystemClock.uptimeMillis()
            if (clientContext.config.clientConfig.delayMillis() > 0) {
                Thread.sleep(clientContext.config.clientConfig.delayMillis().toLong() / 2)
            }
            clientContext.taskQueue.debug(TAG, "total delay2: ${SystemClock.uptimeMillis() - time3}")
            // Detaching after the export releases the old file before the caller closes the temp
            // database and renames it.
            newDatabase.execSQL("DETACH DATABASE old;", null)
            // apply logs the total time since iTime and still returns the success Result.
            return Result.success(true).apply {
                clientContext.taskQueue.info(
                    TAG + "migrate took total time: ${SystemClock.uptimeMillis() - iTime}"
                )
            }
        } catch (e: Exception) {
            // Errors are logged and returned here rather than thrown.
            clientContext.taskQueue.error(TAG + "Encryption migration failed", e)
            return Result.failure(e)
        }
    }

    companion object {
        private const val TAG = "SynchronousIMDatabaseMigrator"
    }
}
