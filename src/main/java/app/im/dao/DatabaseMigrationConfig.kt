/*
 * Settings for one migration run: timeout, whether the old database is deleted afterwards, and the
 * attempt limit.
 */
package app.im.dao

data class DatabaseMigrationConfig(
    val timeOut: Long,
    val deleteOldDbAfterMigration: Boolean,
    val maxMigrationAttempts: Int
)
