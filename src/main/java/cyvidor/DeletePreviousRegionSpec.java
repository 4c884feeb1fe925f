/*
 * Marks the `previousRegion` column of `users` as deleted and supplies a post-migration hook that
 * only runs the interface's default behaviour.
 */
package cyvidor;

import androidx.room.DeleteColumn;
import androidx.room.migration.AutoMigrationSpec;
import androidx.sqlite.db.SupportSQLiteDatabase;

@DeleteColumn(
        tableName = "users",
        columnName = "previousRegion"
)
public final class DeletePreviousRegionSpec implements AutoMigrationSpec {
    @Override
    public void onPostMigrate(SupportSQLiteDatabase db) {
        AutoMigrationSpec.super.onPostMigrate(db);
    }
}
