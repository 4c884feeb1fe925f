/*
 * Room data-access interface over the events table. It lists distinct kinds, counts and
 * batch-reads rows per kind, inserts rows, and deletes them by id.
 */
package app.sdk.core;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;

import ttp.orbu.sdk.repository.model.DBEvent;

@Dao
public interface EventDao {
    @Query("SELECT DISTINCT(`kind`) FROM events")
    @NotNull
    List<String> getKinds();

    @Query("SELECT COUNT (`id`) FROM events WHERE `kind` = :kind")
    int countByKind(@NotNull String kind);

    /**
     * Conflict strategy 1 is Room's REPLACE, so inserting a row with an existing primary key
     * overwrites that row.
     */
    @Insert(onConflict = 1)
    long insert(@NotNull DBEvent event);

    /**
     * Returns at most maxBatchSize rows of one kind, oldest timestamp first.
     */
    @Query("SELECT * FROM events WHERE `kind` = :kind ORDER BY `timestamp` ASC LIMIT :maxBatchSize")
    @NotNull
    List<DBEvent> getBatch(@NotNull String kind, int maxBatchSize);

    @Query("DELETE FROM events WHERE `id` = :id")
    int deleteById(@NotNull UUID id);
}
