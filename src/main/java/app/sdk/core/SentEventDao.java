/*
 * Room DAO that inserts, finds and deletes sent_event rows by id.
 */
package app.sdk.core;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import org.jetbrains.annotations.NotNull;

import ttp.orbu.sdk.repository.model.DBEventSent;

@Dao
public interface SentEventDao {

    /**
     * Conflict strategy 1 is REPLACE, so inserting a row with an existing key overwrites it.
     */
    @Insert(onConflict = 1)
    long insert(@NotNull DBEventSent event);

    @Query("SELECT * FROM sent_event WHERE `id` = :id")
    DBEventSent getById(@NotNull String id);

    @Query("DELETE FROM sent_event WHERE `id` = :id")
    int deleteById(@NotNull String id);
}
