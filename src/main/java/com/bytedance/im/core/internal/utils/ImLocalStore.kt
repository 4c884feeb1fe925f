package com.bytedance.im.core.internal.utils

import android.util.Pair
import com.bytedance.im.core.proto.CursorType

/**
 * Provides basic interface for accessing and controlling the local cache
 */
interface ImLocalStore {
    /**
     * Time values in this store are in milliseconds, as the timeInMs parameters show.
     */
    var lastSyncTime: Long
    var serverTime: Long
    var lastPullTime: Long
    var accessToken: String?

    fun getUid(): String
    fun isLoggedIn(): Boolean

    var syncCount: Int

    fun setLoginTime(timeInMs: Long)
    fun setInboxLastTime(inbox: Int, timeInMs: Long)
    fun setUserState(identifier: String, state: Int)
    fun getUnreadCount(identifier: String): Int
    fun getLocalCount(identifier: String): Int
    fun savePassword(identifier: String, password: String)
    fun getPasswordFor(identifier: String): String?

    /**
     * Whether the password for this identifier has been set.
     *
     * @param identifier identifier
     * @return `false` if the password for the provided identifier has not been set. otherwise `true`
     */
    fun hasPassword(identifier: String): Boolean
    fun getSettingForIdentifier(identifier: String): Int
    fun setIdentifierCount(identifier: String, count: Int)
    fun setLocalCount(identifier: String, count: Int)
    fun setForceDefaultPassword(identifier: String, shouldForceDefaultPassword: Boolean)
    var syncEnabled: Boolean
    fun getConversationCursor(conversationId: String): Long
    fun setConversationTime(conversationId: String, timeInMs: Long)
    fun getInboxCursor(inbox: Int): Long
    fun setInboxNext(inbox: Int, next: Long)
    fun setInboxCursor(inbox: Int, cursor: Long, cursorType: CursorType)
    fun getInboxLastSeen(inbox: Int): Long
    fun getInboxTime(inbox: Int): Long
    fun getLastLoginTime(): Long
    fun setInboxJson(inbox: Int, json: String?)
    fun saveInboxJson(inbox: Int, json: String?)
    fun saveCursor(inbox: Int, cursorType: CursorType, cursor: Long, count: Int)
    fun saveCursorJson(inbox: Int, cursorType: CursorType, json: String?)
    /**
     * Returns null when no cursor has been saved for this inbox and cursor type.
     */
    fun getCursorWithTime(inbox: Int, cursorType: CursorType): Pair<Long, Int>?
    fun getCursorValue(inbox: Int, cursorType: CursorType): Long
    fun getLastCursor(inbox: Int, cursorType: CursorType): Long
    var sessionKey: String
    fun getSessionId(): String
    fun isInboxInitialized(inbox: Int): Boolean
    fun setInboxInitialized(inbox: Int, isInit: Boolean)
    var deviceToken: String?
    var deviceType: Int
    var protocolVersion: Int
    fun clear()
    fun clearAll()
    fun reset()
    /**
     * Saves the cursor the status message check has run up to, only when it is newer than the one
     * already stored, so an older run cannot move it backwards.
     */
    fun saveCursorIfNewer(
        inbox: Int, cursor: Long, cursorType: CursorType
    )

    /**
     * The cursor the status message check last ran up to on the chain (saveCursorIfNewer); 0 before
     * its first run.
     */
    fun getInboxCursorTime(inbox: Int, cursorType: CursorType): Long

    fun setInboxCursorValue(inbox: Int, cursor: Long)

    var maxCount: Int
    /**
     * Gives the smallest cursor across the given inboxes, so a sync can restart from the point
     * none of them has passed.
     */
    fun getMinCursor(inboxes: List<Int>): Long
    fun setIgnoreFrequencyControl(ignoreFrequencyControl: Boolean)
    /**
     * The region the server last answered from becomes the frontier region, and the frontier
     * before it (when it differs) the previous one; a pull sends both as headers.
     */
    fun setRegion(region: String)
    fun removeRegion(region: String)
    val prevRegion: String
    val frontierRegion: String
    fun getInboxTypeTime(inboxType: Int): Long
    fun setInboxTypeTime(inboxType: Int, timeInMs: Long)
    fun setTimestampInboxType(timestamp: Long, inboxType: Int)

    /**
     * The receive buffer's records: when an inbox's buffer times out after its first cursor advance, and the
     * last notify's and the last pull's snapshots.
     */
    fun setTimeoutTime(inbox: Int, timeInMs: Long)
    fun saveNewMsgNotifySnapshot(inbox: Int, snapshot: String)
    fun saveMsgPerUserSnapshot(inbox: Int, cursorType: CursorType, snapshot: String)

    /**
     * A data reset the server asked for: its target version, the message that carried it, its
     * mode and reason; the last version already reset to is kept apart.
     */
    fun getResetVersion(): Long
    fun setResetVersion(version: Long)
    fun getLastResetVersion(): Long
    fun setLastResetVersion(version: Long)
    fun getResetMsgId(): Long
    fun setResetMsgId(msgId: Long)
    fun getResetType(): Int
    fun setResetType(type: Int)
    fun getResetReason(): String
    fun setResetReason(reason: String)

    /**
     * The recovery versions the client has run (database recovery, then the read badge one).
     */
    fun getRecoverVersion(): Int
    fun setRecoverVersion(version: Int)
    fun getReadBadgeRecoverVersion(): Int
    fun setReadBadgeRecoverVersion(version: Int)

    /**
     * Drops every saved cursor when resetCursor is true, so the next pull starts from the beginning.
     */
    fun resetCursor(resetCursor: Boolean)

    fun getMsgSegmentVersion(): Int
    fun setMsgSegmentVersion(version: Int)
}
