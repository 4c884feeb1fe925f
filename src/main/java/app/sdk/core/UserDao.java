/*
 * Room access to the users table: the newest user by lastUpdateTime, lookup by userId, all rows,
 * insert and update.
 */
package app.sdk.core;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import ttp.orbu.sdk.repository.model.DBUser;

@Dao
public interface UserDao {
    /**
     * Sorts by lastUpdateTime descending and keeps one row; Room returns null when the table is
     * empty.
     */
    @Query("SELECT * FROM users ORDER BY `lastUpdateTime` DESC LIMIT 1")
    DBUser getLatestUser();

    @Query("SELECT * FROM users WHERE `userId` = :userId")
    DBUser getUserById(String userId);

    @Query("SELECT * FROM users")
    @NotNull
    List<DBUser> getAllUsers();

    /**
     * Conflict strategy 1 is REPLACE, so a row with an existing key is overwritten.
     */
    @Insert(onConflict = 1)
    long insert(@NotNull DBUser user);

    @Update
    int update(@NotNull DBUser user);
}
