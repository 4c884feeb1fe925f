/*
 * Declares the Room database holding event, user and sent-event tables, with converters for dates,
 * string lists and other field types; callers reach each table through the three DAO accessors,
 * which Room generates.
 */
package ttp.orbu.sdk.database.room

import androidx.room.AutoMigration
import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

import sdkcore.AdditionalConverters
import app.sdk.core.DateConverters
import app.sdk.core.EventDao
import app.sdk.core.SentEventDao
import app.sdk.core.StringListConverter
import app.sdk.core.UserDao

import ttp.orbu.sdk.repository.model.DBEvent
import ttp.orbu.sdk.repository.model.DBEventSent
import ttp.orbu.sdk.repository.model.DBUser

import cyvidor.DeletePreviousRegionSpec
import cyvidor.UsersMigrationSpec1To2

/**
 * Auto-migrations chain, so a version 1 database runs the 1-to-2 spec, then the 2-to-3 spec, when
 * opened.
 */
@Database(
    entities = [DBEvent::class, DBUser::class, DBEventSent::class],
    version = 3,
    autoMigrations = [
        AutoMigration(from = 1, to = 2, spec = UsersMigrationSpec1To2::class),
        AutoMigration(from = 2, to = 3, spec = DeletePreviousRegionSpec::class)
    ]
)
@TypeConverters(DateConverters::class, StringListConverter::class, AdditionalConverters::class)
abstract class TTPRoomDatabase : RoomDatabase() {

    abstract fun eventDao(): EventDao
    abstract fun userDao(): UserDao
    abstract fun eventSentDao(): SentEventDao

}
