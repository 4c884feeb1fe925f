/*
 * Keeps one user's sync and session state in a private preferences file named after the uid, one
 * key per value, so each user gets a separate file. Every write goes through edit, which applies
 * one editor batch per call, while reads go straight to the preferences. Cursors live under
 * several key families (plain, checked, saved, per inbox and per conversation), and the reset path
 * removes them by key prefix. Regions form a set plus a frontier and a previous entry that
 * setRegion and removeRegion keep in step.
 */
package com.bytedance.im.core.internal.utils

import android.content.Context
import android.content.SharedPreferences
import android.util.Pair
import com.bytedance.im.core.proto.CursorType

/**
 * The IM client's local store for one user: its cursors, inbox state, counts and the versions of
 * the resets and recoveries it ran, kept in that user's preferences file.
 */
class ImLocalStoreImpl(context: Context, private val uid: String) : ImLocalStore {

    /**
     * The application context is used so the store does not hold on to whatever context was passed
     * in; the file name is "imsdk_local_store_" plus the uid.
     */
    private val prefs: SharedPreferences =
        context.applicationContext.getSharedPreferences("imsdk_local_store_$uid", Context.MODE_PRIVATE)

    /**
     * Each call is one apply(): the new values are visible to the next read at once, and the disk
     * write happens asynchronously. Puts made in one block land together.
     */
    private fun edit(block: SharedPreferences.Editor.() -> Unit) = prefs.edit().apply(block).apply()

    /**
     * For inbox 0 and a cursor type whose value is 1, this gives "cursor_0_1"; the saved and
     * checked variants below only add their own prefix.
     */
    private fun cursorKey(inbox: Int, cursorType: CursorType) = "cursor_${inbox}_${cursorType.value}"

    private fun savedCursorKey(inbox: Int, cursorType: CursorType) = "saved_cursor_${inbox}_${cursorType.value}"

    private fun checkedCursorKey(inbox: Int, cursorType: CursorType) = "checked_cursor_${inbox}_${cursorType.value}"

    override var lastSyncTime: Long
        get() = prefs.getLong("last_sync_time", 0L)
        set(value) = edit { putLong("last_sync_time", value) }
    override var serverTime: Long
        get() = prefs.getLong("server_time", 0L)
        set(value) = edit { putLong("server_time", value) }
    override var lastPullTime: Long
        get() = prefs.getLong("last_pull_time", 0L)
        set(value) = edit { putLong("last_pull_time", value) }
    override var accessToken: String?
        get() = prefs.getString("access_token", null)
        set(value) = edit { putString("access_token", value) }
    override var syncCount: Int
        get() = prefs.getInt("sync_count", 0)
        set(value) = edit { putInt("sync_count", value) }
    /**
     * Sync counts as enabled until it has been turned off once.
     */
    override var syncEnabled: Boolean
        get() = prefs.getBoolean("sync_enabled", true)
        set(value) = edit { putBoolean("sync_enabled", value) }
    /**
     * Reads give an empty string, never null, when no session key was stored.
     */
    override var sessionKey: String
        get() = prefs.getString("session_key", "") ?: ""
        set(value) = edit { putString("session_key", value) }
    override var deviceToken: String?
        get() = prefs.getString("device_token", null)
        set(value) = edit { putString("device_token", value) }
    override var deviceType: Int
        get() = prefs.getInt("device_type", 0)
        set(value) = edit { putInt("device_type", value) }
    override var protocolVersion: Int
        get() = prefs.getInt("protocol_version", 0)
        set(value) = edit { putInt("protocol_version", value) }
    override var maxCount: Int
        get() = prefs.getInt("max_count", 0)
        set(value) = edit { putInt("max_count", value) }

    override fun getUid(): String = uid

    /** Logged in once a login time has been stored for this user. */
    override fun isLoggedIn(): Boolean = getLastLoginTime() > 0L

    override fun setLoginTime(timeInMs: Long) = edit { putLong("login_time", timeInMs) }

    override fun getLastLoginTime(): Long = prefs.getLong("login_time", 0L)

    override fun setInboxLastTime(inbox: Int, timeInMs: Long) = edit { putLong("inbox_time_$inbox", timeInMs) }

    /**
     * This reads the same key that setInboxLastTime writes and getInboxTime reads, so the two
     * getters always agree.
     */
    override fun getInboxLastSeen(inbox: Int): Long = prefs.getLong("inbox_time_$inbox", 0L)

    override fun getInboxTime(inbox: Int): Long = prefs.getLong("inbox_time_$inbox", 0L)

    override fun setUserState(identifier: String, state: Int) = edit { putInt("user_state_$identifier", state) }

    override fun getSettingForIdentifier(identifier: String): Int = prefs.getInt("user_state_$identifier", 0)

    override fun getUnreadCount(identifier: String): Int = prefs.getInt("count_$identifier", 0)

    /**
     * Written under the same key that getUnreadCount reads.
     */
    override fun setIdentifierCount(identifier: String, count: Int) = edit { putInt("count_$identifier", count) }

    override fun getLocalCount(identifier: String): Int = prefs.getInt("local_count_$identifier", 0)

    override fun setLocalCount(identifier: String, count: Int) = edit { putInt("local_count_$identifier", count) }

    override fun savePassword(identifier: String, password: String) = edit { putString("password_$identifier", password) }

    override fun getPasswordFor(identifier: String): String? = prefs.getString("password_$identifier", null)

    /**
     * True as soon as any value was saved for the identifier, whatever that value is.
     */
    override fun hasPassword(identifier: String): Boolean = prefs.contains("password_$identifier")

    override fun setForceDefaultPassword(identifier: String, shouldForceDefaultPassword: Boolean) =
        edit { putBoolean("force_default_password_$identifier", shouldForceDefaultPassword) }

    /**
     * setConversationTime writes this same key, so the stored time is what comes back as the
     * conversation's cursor.
     */
    override fun getConversationCursor(conversationId: String): Long = prefs.getLong("conv_cursor_$conversationId", 0L)

    override fun setConversationTime(conversationId: String, timeInMs: Long) =
        edit { putLong("conv_cursor_$conversationId", timeInMs) }

    /**
     * setInboxNext and setInboxCursorValue both write this key; setInboxCursor writes the separate
     * per-type key instead.
     */
    override fun getInboxCursor(inbox: Int): Long = prefs.getLong("inbox_cursor_$inbox", 0L)

    override fun setInboxNext(inbox: Int, next: Long) = edit { putLong("inbox_cursor_$inbox", next) }

    override fun setInboxCursorValue(inbox: Int, cursor: Long) = edit { putLong("inbox_cursor_$inbox", cursor) }

    override fun setInboxCursor(inbox: Int, cursor: Long, cursorType: CursorType) =
        edit { putLong(cursorKey(inbox, cursorType), cursor) }

    /**
     * Zero when no cursor of this type was ever set for the inbox; getLastCursor returns the same
     * value.
     */
    override fun getCursorValue(inbox: Int, cursorType: CursorType): Long = prefs.getLong(cursorKey(inbox, cursorType), 0L)

    override fun getLastCursor(inbox: Int, cursorType: CursorType): Long = getCursorValue(inbox, cursorType)

    /**
     * The comparison is made against the checked key itself, so the stored value only grows. For
     * example, with 100 stored, saving 90 leaves 100, while saving 120 stores 120.
     */
    override fun saveCursorIfNewer(inbox: Int, cursor: Long, cursorType: CursorType) {
        if (cursor > getInboxCursorTime(inbox, cursorType)) edit { putLong(checkedCursorKey(inbox, cursorType), cursor) }
    }

    override fun getInboxCursorTime(inbox: Int, cursorType: CursorType): Long =
        prefs.getLong(checkedCursorKey(inbox, cursorType), 0L)

    /**
     * The smallest inbox cursor over the given inboxes, where a missing cursor counts as 0; an
     * empty list also gives 0.
     */
    override fun getMinCursor(inboxes: List<Int>): Long = inboxes.minOfOrNull { getInboxCursor(it) } ?: 0L

    override fun setInboxJson(inbox: Int, json: String?) = edit { putString("inbox_json_$inbox", json) }

    override fun saveInboxJson(inbox: Int, json: String?) = setInboxJson(inbox, json)

    /**
     * The cursor and its count share one apply, so a reader never sees one without the other.
     */
    override fun saveCursor(inbox: Int, cursorType: CursorType, cursor: Long, count: Int) = edit {
        putLong(savedCursorKey(inbox, cursorType), cursor)
        putInt(savedCursorKey(inbox, cursorType) + "_count", count)
    }

    /**
     * Only the cursor key is checked, so a cursor saved without a count would come back paired
     * with 0.
     */
    override fun getCursorWithTime(inbox: Int, cursorType: CursorType): Pair<Long, Int>? {
        val key = savedCursorKey(inbox, cursorType)
        if (!prefs.contains(key)) return null
        return Pair(prefs.getLong(key, 0L), prefs.getInt(key + "_count", 0))
    }

    /**
     * This key starts with "cursor_", so reset removes it along with the cursors.
     */
    override fun saveCursorJson(inbox: Int, cursorType: CursorType, json: String?) =
        edit { putString("cursor_json_${inbox}_${cursorType.value}", json) }

    override fun getSessionId(): String = sessionKey

    override fun isInboxInitialized(inbox: Int): Boolean = prefs.getBoolean("inbox_init_$inbox", false)

    override fun setInboxInitialized(inbox: Int, isInit: Boolean) = edit { putBoolean("inbox_init_$inbox", isInit) }

    override fun setIgnoreFrequencyControl(ignoreFrequencyControl: Boolean) =
        edit { putBoolean("ignore_frequency_control", ignoreFrequencyControl) }

    /**
     * The frontier is read before the batch is built, because reads inside edit see only committed
     * values and not the pending puts.
     */
    override fun setRegion(region: String) {
        val frontier = frontierRegion
        edit {
            // Adding to the set builds a new set instead of changing the one the preferences
            // returned.
            putStringSet("regions", prefs.getStringSet("regions", emptySet())!! + region)
            // A new frontier pushes the old one to previous. With frontier "a", setRegion("b")
            // leaves previous "a" and frontier "b"; calling setRegion("b") again changes nothing
            // beyond the set.
            if (region != frontier) putString("prev_region", frontier).putString("frontier_region", region)
        }
    }

    /** A removed frontier gives way to the previous region. */
    override fun removeRegion(region: String) = edit {
        // Removing a region that is not in the set leaves the set as it was.
        putStringSet("regions", prefs.getStringSet("regions", emptySet())!! - region)
        // With frontier "b" and previous "a", removing "b" makes "a" the frontier and clears
        // previous; removing "a" would only clear previous.
        if (frontierRegion == region) putString("frontier_region", prevRegion).putString("prev_region", "")
        else if (prevRegion == region) putString("prev_region", "")
    }

    override val prevRegion: String
        get() = prefs.getString("prev_region", "") ?: ""

    override val frontierRegion: String
        get() = prefs.getString("frontier_region", "") ?: ""

    /**
     * setTimestampInboxType takes the same two values in swapped order and writes this key.
     */
    override fun getInboxTypeTime(inboxType: Int): Long = prefs.getLong("inbox_type_time_$inboxType", 0L)

    override fun setInboxTypeTime(inboxType: Int, timeInMs: Long) = edit { putLong("inbox_type_time_$inboxType", timeInMs) }

    override fun setTimestampInboxType(timestamp: Long, inboxType: Int) = setInboxTypeTime(inboxType, timestamp)

    override fun setTimeoutTime(inbox: Int, timeInMs: Long) = edit { putLong("timeout_time_$inbox", timeInMs) }

    override fun saveNewMsgNotifySnapshot(inbox: Int, snapshot: String) = edit { putString("new_msg_notify_snapshot_$inbox", snapshot) }

    override fun saveMsgPerUserSnapshot(inbox: Int, cursorType: CursorType, snapshot: String) =
        edit { putString("msg_per_user_snapshot_${inbox}_${cursorType.value}", snapshot) }

    /**
     * The reset and recover values below are plain stored numbers that default to 0; this class
     * never compares them.
     */
    override fun getResetVersion(): Long = prefs.getLong("reset_version", 0L)

    override fun setResetVersion(version: Long) = edit { putLong("reset_version", version) }

    override fun getLastResetVersion(): Long = prefs.getLong("last_reset_version", 0L)

    override fun setLastResetVersion(version: Long) = edit { putLong("last_reset_version", version) }

    override fun getResetMsgId(): Long = prefs.getLong("reset_msg_id", 0L)

    override fun setResetMsgId(msgId: Long) = edit { putLong("reset_msg_id", msgId) }

    override fun getResetType(): Int = prefs.getInt("reset_type", 0)

    override fun setResetType(type: Int) = edit { putInt("reset_type", type) }

    override fun getResetReason(): String = prefs.getString("reset_reason", "") ?: ""

    override fun setResetReason(reason: String) = edit { putString("reset_reason", reason) }

    override fun getRecoverVersion(): Int = prefs.getInt("recover_version", 0)

    override fun setRecoverVersion(version: Int) = edit { putInt("recover_version", version) }

    override fun getReadBadgeRecoverVersion(): Int = prefs.getInt("read_badge_recover_version", 0)

    override fun setReadBadgeRecoverVersion(version: Int) = edit { putInt("read_badge_recover_version", version) }

    override fun getMsgSegmentVersion(): Int = prefs.getInt("msg_segment_version", 0)

    override fun setMsgSegmentVersion(version: Int) = edit { putInt("msg_segment_version", version) }

    /** Logging out drops the session's credentials; cursors and versions stay for the next login. */
    override fun clear() = edit {
        // Only these three credential keys are removed; login time, region and password keys all
        // remain.
        remove("access_token")
        remove("session_key")
        remove("device_token")
    }

    /** Everything stored for this user, as after its database was deleted. */
    override fun clearAll() = edit { clear() }

    /** Every cursor kept for an inbox or a conversation. */
    override fun reset() = edit {
        // The key list comes from the committed preferences, so the removals cover the
        // saved-cursor "_count" keys and the cursor JSON keys too, since they share these
        // prefixes.
        prefs.all.keys.filter {
            it.startsWith("cursor_") || it.startsWith("saved_cursor_") || it.startsWith("checked_cursor_") || it.startsWith("inbox_cursor_") ||
                it.startsWith("conv_cursor_")
        }.forEach { remove(it) }
    }

    /**
     * With false nothing happens; with true it is the same as calling reset.
     */
    override fun resetCursor(resetCursor: Boolean) {
        if (resetCursor) reset()
    }
}
