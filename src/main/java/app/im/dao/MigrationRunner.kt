/*
 * Named migration step that suspends while migrating for a user id, returning a Result.
 */
package app.im.dao

interface MigrationRunner {

    val name: String

    suspend fun migrate(
        userId: String,
        databaseMigrationConfig: DatabaseMigrationConfig,
    ): Result<MigrationResult>
}
