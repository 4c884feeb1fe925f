/*
 * Moves `users` from schema version 2 to 3 by rebuilding it without `previousRegion`: create
 * `_new_users`, copy every other column, drop `users`, rename, then run the
 * DeletePreviousRegionSpec hook. The steps must run in this order, since the copy needs the old
 * table and the rename needs its name freed.
 */
package cyvidor;

import androidx.annotation.NonNull;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public class UsersMigration2To3 extends Migration {

    /**
     * The spec's annotation records the removed column; here it is used only for its onPostMigrate
     * call at the end of migrate.
     */
    public final AutoMigrationSpec autoMigrationSpec = new DeletePreviousRegionSpec();

    public UsersMigration2To3() {
        super(2, 3);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase db) {
        db.execSQL(
                "CREATE TABLE IF NOT EXISTS `_new_users` "
                        + "("
                        + "`userId` TEXT NOT NULL, "
                        + "`deviceId` TEXT NOT NULL, "
                        + "`region` TEXT NOT NULL, "
                        + "`lastUpdateTime` INTEGER NOT NULL, "
                        + "`clientIdentifier` TEXT NOT NULL DEFAULT '', "
                        + "`regionStatus` TEXT NOT NULL DEFAULT '', "
                        + "`exRegions` TEXT NOT NULL DEFAULT '', "
                        + "`activated` INTEGER NOT NULL DEFAULT 0, "
                        + "PRIMARY KEY(`userId`)"
                        + ")"
        );
        // The same eight columns appear in both lists in matching positions; `previousRegion` is
        // left out of both, which is how its data is discarded.
        db.execSQL(
                "INSERT INTO `_new_users` "
                        + "("
                        + "`regionStatus`,"
                        + "`clientIdentifier`,"
                        + "`region`,"
                        + "`userId`,"
                        + "`deviceId`,"
                        + "`exRegions`,"
                        + "`lastUpdateTime`,"
                        + "`activated`"
                        + ") "
                        + "SELECT "
                        + "`regionStatus`,"
                        + "`clientIdentifier`,"
                        + "`region`,"
                        + "`userId`,"
                        + "`deviceId`,"
                        + "`exRegions`,"
                        + "`lastUpdateTime`,"
                        + "`activated` "
                        + "FROM `users`"
        );
        db.execSQL("DROP TABLE `users`");
        db.execSQL("ALTER TABLE `_new_users` RENAME TO `users`");
        // Runs last, after `users` has the new layout.
        autoMigrationSpec.onPostMigrate(db);
    }
}
