/*
 * Moves the `users` table from schema version 1 to 2 by building `_new_users` with the version 2
 * columns, copying the six existing columns across, dropping the old table, renaming the new one,
 * then running the spec's post-migration hook.
 */
package cyvidor;

import androidx.annotation.NonNull;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public class UsersMigration1To2 extends Migration {

    public final AutoMigrationSpec autoMigrationSpec = new UsersMigrationSpec1To2();

    public UsersMigration1To2() {
        super(1, 2);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase db) {
        db.execSQL(
                "CREATE TABLE IF NOT EXISTS `_new_users` (`userId` TEXT NOT NULL, `deviceId` TEXT NOT NULL, `region` TEXT NOT NULL, `previousRegion` TEXT, `lastUpdateTime` INTEGER NOT NULL, `clientIdentifier` TEXT NOT NULL DEFAULT '', `regionStatus` TEXT NOT NULL DEFAULT '', `exRegions` TEXT NOT NULL DEFAULT '', `activated` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`userId`))"
        );
        // regionStatus, exRegions and activated are not copied, so every migrated row gets their
        // defaults '', '' and 0.
        db.execSQL(
                "INSERT INTO `_new_users` (`clientIdentifier`,`previousRegion`,`region`,`userId`,`deviceId`,`lastUpdateTime`) SELECT `clientIdentifier`,`previousRegion`,`region`,`userId`,`deviceId`,`lastUpdateTime` FROM `users`"
        );
        db.execSQL("DROP TABLE `users`");
        db.execSQL("ALTER TABLE `_new_users` RENAME TO `users`");
        autoMigrationSpec.onPostMigrate(db);
    }
}
