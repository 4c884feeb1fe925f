/*
 * Outcome of a migration: not needed, done, or enqueued to run later.
 */
package app.im.dao

enum class MigrationResult {
    NO_MIGRATION_REQUIRED,
    MIGRATION_SUCCESS,
    MIGRATION_ENQUEUED
}
