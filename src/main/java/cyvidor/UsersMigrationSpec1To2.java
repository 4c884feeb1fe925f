/*
 * Post-migration hook for the version 1 to 2 users migration; it only delegates to the interface
 * default.
 */
package cyvidor;

import androidx.room.migration.AutoMigrationSpec;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class UsersMigrationSpec1To2 implements AutoMigrationSpec {
    @Override
    public void onPostMigrate(SupportSQLiteDatabase db) {
        AutoMigrationSpec.super.onPostMigrate(db);
    }
}
