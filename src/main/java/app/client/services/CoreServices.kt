/*
 * Declares the store and helper objects a client exposes, as read-only properties plus one
 * accessor method. Several property names don't match their types: encryptor is a MsgMetadataDao,
 * scheduler a RegionNameTable, transport a ConversationDao and preferences a SegmentDao. Callers
 * should rely on the declared type.
 */
package app.client.services

import app.im.dao.Heartbeat
import app.im.dao.ConversationDao
import app.im.dao.ConversationInfoConsistencyDao
import app.im.dao.EventQueue
import app.im.dao.Identity
import app.im.dao.LocalExtDao
import app.im.dao.Logger
import app.im.dao.MemberDao
import app.im.dao.MessageColumns
import app.im.dao.MsgMetadataDao
import app.im.dao.NetworkMonitor
import app.im.dao.RegionNameTable
import app.im.dao.RequestTracker
import app.im.dao.SegmentDao
import app.im.dao.SessionManager
import app.im.dao.Storage
import app.im.dao.StatusMessageResultDao

interface CoreServices {
    public val cacheManager: ConversationInfoConsistencyDao

    public val encryptor: MsgMetadataDao

    public val eventQueue: EventQueue

    public val heartbeat: Heartbeat

    /**
     * The type is MessageColumns, not the config3.HeartbeatMode enum.
     */
    public val heartbeatMode: MessageColumns

    public val identity: Identity

    public val logger: Logger

    public val networkMonitor: NetworkMonitor

    public val preferences: SegmentDao

    public val requestTracker: RequestTracker

    public val scheduler: RegionNameTable

    public val sessionManager: SessionManager

    public val settings: StatusMessageResultDao

    public val storage: Storage

    public val transport: ConversationDao

    public val uploadPolicy: MemberDao

    /** The messages' stored local ext (send markers, quoted messages' reference JSON). */
    fun localExtDao(): LocalExtDao
}
