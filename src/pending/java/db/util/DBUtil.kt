/*
 * Checks for database files and reports database info. reportDBInfo decides whether to sample a
 * call, then, inside the client scope, measures the file through queryDbSize. It logs the name,
 * schema version and size as one event.
 */
package db.util

import android.content.Context
import com.bytedance.im.core.internal.utils.FileSizeUtils
import com.tencent.wcdb.database.SQLiteDatabase
import im.client.ClientContext
import java.io.File
import kotlinx.coroutines.launch
import kotlin.random.Random
import startup.metrics.EventLogger

object DBUtil {

    /**
     * False for a null name; otherwise true only when the path from getDatabasePath exists.
     */
    fun hasDatabaseFile(fileName: String?, context: Context): Boolean {
        return fileName != null && context.getDatabasePath(fileName)?.exists() == true
    }

    private fun queryDbSize(clientContext: ClientContext, dbName: String?): Long {
        if (dbName == null) {
            return -1;
        }
        // -1 stands for an unknown size, as with a null name, a missing or non-regular file, or a
        // failure while reading.
        var size: Long = -1
        try {
            val dbFile: File? =
                clientContext.config.applicationContext.getDatabasePath(dbName)
            if (dbFile != null && dbFile.exists() && dbFile.isFile()) {
                // The byte length goes through FileSizeUtils.convertFileSize, so the reported unit
                // is whatever that helper returns.
                size = FileSizeUtils.convertFileSize(dbFile.length())
            }
        } catch (e: Exception) {
            // Failures are logged and reported rather than thrown, so the event still goes out
            // with a size of -1.
            clientContext.taskQueue.error("DBUtil getDBSize", e)
            clientContext.storage.reportHandler.reportException(e)
        }
        return size
    }

    fun reportDBInfo(clientContext: ClientContext, database: SQLiteDatabase, dbName: String?) {
        // always reported when the flag is set, otherwise sampled at roughly 1%
        if (clientContext.options.isDebug || Random.nextInt(100) == 1) {
            // The size check runs in the launched coroutine, so the caller returns without waiting
            // on file access.
            clientContext.scope.launch {
                val dbSize = queryDbSize(clientContext, dbName)
                EventLogger.create(clientContext).event("im_sdk_db_info")
                    .param("db_name", dbName)
                    .param("version", database.version)
                    .param("db_size", dbSize)
                    .report()
            }
        }
    }
}
