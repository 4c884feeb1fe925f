/*
 * Lazily creates one Room database per process and hands the same instance to every caller until
 * clearInstance drops it.
 */
package app.sdk.core

import android.content.Context
import androidx.room.Room
import app.sdk.core.Logger2.DelegatingLogger.logDebug
import app.sdk.core.Logger2.DelegatingLogger.logError
import ttp.orbu.sdk.database.room.TTPRoomDatabase

/**
 * Used to provide a singleton database instance
 */
internal object DatabaseProvider {

    @Volatile
    private var instance: TTPRoomDatabase? = null

    val TAG = DatabaseProvider::class.simpleName

    fun getDatabase(context: Context): TTPRoomDatabase {
        // Double-checked locking: the volatile field lets the fast path skip the lock once it is
        // set, and the second check inside the lock stops two threads from each building a
        // database.
        return instance ?: synchronized(this) {
            instance ?: buildDatabase(
                context, "ttpDB.db"
            ).also { instance = it }
        }
    }

    private fun buildDatabase(context: Context, dbName: String): TTPRoomDatabase {
        return try {
            // fallbackToDestructiveMigration lets Room drop and recreate tables when the schema
            // version changes without a migration.
            Room.databaseBuilder(context, TTPRoomDatabase::class.java, dbName)
                .fallbackToDestructiveMigration()
                .build()
                .also {
                    logDebug("Built Room DB", TAG)
                }
        } catch (t: Throwable) {
            // Any build failure deletes the database file and then retries with a fresh build.
            logError("Error when creating Room DB", TAG, t)
            context.deleteDatabase(dbName)
            buildDatabase(context, dbName)
        }
    }

    /**
     * This closes the current instance and drops the reference. The next getDatabase call builds a new instance.
     */
    fun clearInstance() {
        synchronized(this){
            logDebug("Clear DB instance", TAG)
            instance?.close()
            instance = null
        }
    }

}
