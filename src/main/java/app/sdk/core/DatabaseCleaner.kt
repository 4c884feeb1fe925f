package app.sdk.core

import android.content.Context

/**
 * Responsible for database cleanup operations.
 */
class DatabaseCleaner(val context: Context) {
    /**
     * An empty named companion, so extension functions can be declared on DatabaseCleaner.Factory.
     */
    companion object Factory


    /**
     * Clears SDK data by deleting the database and clearing its instance.
     */
    fun clearData() {
        // Step 1: Delete the database file
        context.deleteDatabase("ttpDB.db")

        // Step 2: Clear the database instance
        DatabaseProvider.clearInstance()
    }
}
