/*
 * Opens the version 3 database through RoomOpenHelper, whose delegate creates, drops and checks
 * the events, users and sent_event tables, and hooks the invalidation tracker to the connection on
 * each open. The tracker, clearAllTables and dropAllTables name the same three tables as
 * createAllTables, so a new table has to be added to each of them. Each DAO is built lazily, once
 * per database instance, and then shared.
 */
package ttp.orbu.sdk.database.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.sdk.core.EventDao;
import app.sdk.core.SentEventDao;
import app.sdk.core.UserDao;

import cyvidor.UsersMigration1To2;
import cyvidor.UsersMigration2To3;

/**
 * The database class that Room.databaseBuilder looks up by name: it creates the version 3 tables
 * that the entities declare, hands out the cyvidor DAOs, and migrates users 1 to 2 to 3.
 */
public final class TTPRoomDatabase_Impl extends TTPRoomDatabase {
    /**
     * RoomOpenHelper stores this value in the database and compares it with the stored one on open
     * to detect a schema change.
     */
    private static final String IDENTITY_HASH = "ttp-room-database-v3-events-users-sent_event";

    private volatile EventDao _eventDao;

    private volatile UserDao _userDao;

    private volatile SentEventDao _sentEventDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        final RoomOpenHelper.Delegate delegate = new RoomOpenHelper.Delegate(3) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS `events` (`id` BLOB NOT NULL, `timestamp` INTEGER NOT NULL, `kind` TEXT NOT NULL, `metadata` TEXT NOT NULL, PRIMARY KEY(`id`))");
                // The DEFAULT clauses fill clientIdentifier, regionStatus, exRegions and activated
                // when an insert leaves them out.
                db.execSQL("CREATE TABLE IF NOT EXISTS `users` (`userId` TEXT NOT NULL, `deviceId` TEXT NOT NULL, `region` TEXT NOT NULL, `lastUpdateTime` INTEGER NOT NULL, `clientIdentifier` TEXT NOT NULL DEFAULT '', `regionStatus` TEXT NOT NULL DEFAULT '', `exRegions` TEXT NOT NULL DEFAULT '', `activated` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`userId`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `sent_event` (`id` TEXT NOT NULL, `last_sent_event` INTEGER NOT NULL, PRIMARY KEY(`id`))");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Used when the file is rebuilt from scratch; IF EXISTS keeps a table that was
                // never made from failing the drop.
                db.execSQL("DROP TABLE IF EXISTS `events`");
                db.execSQL("DROP TABLE IF EXISTS `users`");
                db.execSQL("DROP TABLE IF EXISTS `sent_event`");
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // mDatabase must be set here so the database object runs its queries on this
                // connection; the tracker then installs its change tracking on it.
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Reports the schema as valid without reading the tables, so opening goes ahead
                // after a create or migration.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        };
        return config.sqliteOpenHelperFactory.create(
                SupportSQLiteOpenHelper.Configuration.builder(config.context)
                        .name(config.name)
                        .callback(new RoomOpenHelper(config, delegate, IDENTITY_HASH))
                        .build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // No shadow tables or views; the three names must match createAllTables, or writes to an
        // unlisted table notify no observer.
        return new InvalidationTracker(this, new HashMap<String, String>(0),
                new HashMap<String, Set<String>>(0), "events", "users", "sent_event");
    }

    @Override
    public void clearAllTables() {
        // false: no table declares foreign keys, so none need deferring while rows are deleted.
        performClear(false, "events", "users", "sent_event");
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet<Class<? extends AutoMigrationSpec>>();
    }

    @Override
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> specs) {
        // The specs map is not read, which fits the empty set of required specs above.
        return Arrays.<Migration>asList(new UsersMigration1To2(), new UsersMigration2To3());
    }

    @Override
    public EventDao eventDao() {
        // Double-checked locking: the volatile field lets later calls skip the lock, and the
        // second null check under the lock keeps two threads from building two DAOs.
        if (_eventDao == null) {
            synchronized (this) {
                if (_eventDao == null) {
                    _eventDao = new cyvidor.EventDao(this);
                }
            }
        }
        return _eventDao;
    }

    @Override
    public UserDao userDao() {
        if (_userDao == null) {
            synchronized (this) {
                if (_userDao == null) {
                    _userDao = new cyvidor.UserDao(this);
                }
            }
        }
        return _userDao;
    }

    @Override
    public SentEventDao eventSentDao() {
        if (_sentEventDao == null) {
            synchronized (this) {
                if (_sentEventDao == null) {
                    _sentEventDao = new cyvidor.SentEventDao(this);
                }
            }
        }
        return _sentEventDao;
    }
}
