/*
 * Stores and carries out server requests to wipe local IM data. A status message, a JSON command
 * message or a direct resetAllMessages call all feed recordTargetVersion. It checks the user id
 * against the bridge, saves the target version, message id, reason and type in the local store,
 * and reports an event. isSyncAllowed compares that stored target with the last completed version,
 * and reading isSyncing performs the wipe itself. For the AtOnce type, resetImmediately runs
 * logout, the wipe, an in-memory clear and login, in that order.
 */
package com.bytedance.im.core.internal.utils

import android.os.SystemClock
import im.client.ClientBridge
import im.client.ClientContext
import im.client.IMOptions
import com.bytedance.im.core.model.ApiResult
import com.bytedance.im.core.model.ErrorCode
import com.bytedance.im.core.proto.status_message.RefreshAllMessagesResetType
import app.im.ImContext
import com.bytedance.im.core.proto.status_message.RefreshAllMessageEntity as ConversationEntity
import app.conversation4.StatusMessage
import com.bytedance.im.core.proto.status_message.RefreshAllMessageValue as StatusValue
import startup.metrics.DbHelper
import startup.metrics.EventLogger
import org.json.JSONObject
import com.bytedance.im.core.proto.MessageBody

/**
 * IMDataResetManager is used to manage all operate for pre clear data before login
 *
 * IM本地数据清空管理员，当理解从服务端拉下来的指示，需要用户清空本地数据的时候，本管理员会处理这些数据清空逻辑
 *
 */
class ResetDataManager constructor(
    private val imLog: IMLogger,
    private val getSpUtils: () -> ImLocalStore,
    private val getBridge: () -> ClientBridge,
    private val getDBHelper: () -> DbHelper,
    private val getTeaEventMonitorBuilder: () -> EventLogger,
    private val depContainer: () -> ImContext,
    private val options: () -> IMOptions,
    private val login: (options: IMOptions) -> Unit,
    private val logout: () -> Unit
) : MessageSyncer {

    /**
     * Each lambda reads the context member when it is called, not once at construction, so later
     * changes to clientContext fields are seen; login is called with null as its second argument.
     */
    constructor(clientContext: ClientContext) :
        this(
            clientContext.taskQueue,
            { clientContext.storage.sequenceGenerator },
            { clientContext.config },
            { clientContext.storage.dbHelper },
            { EventLogger.create(clientContext) },
            { clientContext.storage },
            { clientContext.options },
            { clientContext.login(it, null) },
            { clientContext.logout() }
        )

    companion object {
        private const val TAG = "IMDataResetManager"
    }

    /**
     * The code is reported as a string in the result field; MISMATCH_UID is produced only when the
     * message's user id differs from the bridge's uid.
     */
    private enum class ResetResult(val code: Int) {
        SUCCESS(0),
        FAILURE(1),
        MISMATCH_UID(2)
    }

    /**
     * Reset runs only when enabled, a positive target version is stored, and the last version reset
     * to is strictly older; e.g. target 200 with last 150 allows it, 200 with 200 does not.
     */
    override fun isSyncAllowed(options: IMOptions): Boolean {
        if (!options.enableDataReset) {
            imLog.info("${TAG}checkReset reset disabled")
            return false
        }
        val syncTime = getSpUtils().getResetVersion()
        // isSyncing writes the target back to 0 after a completed wipe, so a non-positive value
        // means no reset is pending.
        if (syncTime <= 0) {
            imLog.info("${TAG}checkReset version invalid:$syncTime")
            return false
        }
        val lastVersion = getSpUtils().getLastResetVersion()
        if (lastVersion >= syncTime) {
            imLog.info("${TAG}checkReset already recover, version:$syncTime, lastVersion:$lastVersion")
            return false
        }
        return true
    }

    /**
     * Reading this property has side effects: every read deletes the database and may clear the
     * local store. It returns true only when deleteDb succeeds and muteState is null or true.
     */
    override val isSyncing: Boolean get() {
        val lastPullTime = getSpUtils().getResetVersion()
        val lastVersion = getSpUtils().getLastResetVersion()
        val syncCount = getSpUtils().getResetType()
        val deviceToken = getSpUtils().getResetReason()
        val resetMsgId = getSpUtils().getResetMsgId()
        val startTimestamp = SystemClock.uptimeMillis()
        imLog.info("${TAG}checkReset start, version:$lastPullTime, lastVersion:$lastVersion")
        // A false muteState leaves the store untouched even after the database was deleted, so the
        // target version stays and isSyncAllowed still returns true afterwards.
        val isHostForceLogin = getBridge().muteState
        // The local store is cleared only on success, so a failed reset keeps its target version
        // and is retried.
        val dbDeleteSuccess = getDBHelper().deleteDb(false)
        val isResetSuccess = if (dbDeleteSuccess) {
            if (isHostForceLogin == null || isHostForceLogin) {
                getSpUtils().clearAll()
                // The target version read before clearAll is written back as the last reset
                // version, so isSyncAllowed can compare against it after the wipe.
                getSpUtils().setLastResetVersion(lastPullTime)
                // Example: target 200 and last 150 become last 200 and target 0, so isSyncAllowed
                // returns false until a new instruction stores a higher version.
                getSpUtils().setResetVersion(0L)
                getSpUtils().setResetReason("")
                getSpUtils().setResetType(0)
                true
            } else {
                false
            }
        } else {
            false
        }
        val timeCost = SystemClock.uptimeMillis() - startTimestamp
        // Action 2 marks the wipe step in the event, as opposed to action 1 for recording an
        // instruction.
        val resetResult = if (isResetSuccess) ResetResult.SUCCESS else ResetResult.FAILURE
        // The message id is read before clearAll, so this reports the triggering message.
        reportResetEvent(resetMsgId, lastPullTime, lastVersion, 2,
            timeCost, resetResult, 0, "", syncCount, deviceToken)
        imLog.info("${TAG}checkReset delete db is success: $dbDeleteSuccess and host app is success: $isHostForceLogin")
        return isResetSuccess
    }

    override fun resetAllMessages(userId: Long, resetVersion: Long, resetType: RefreshAllMessagesResetType): ApiResult {
        val startTimestamp = SystemClock.uptimeMillis()
        // A direct call has no triggering message, so the message id is 0 and the reason is a
        // fixed string.
        return recordTargetVersion(0L, userId, resetVersion, resetType.value, "cold_storage_migrate", startTimestamp)
    }

    override fun handleStatusMessage(messageBody: MessageBody, statusMessage: StatusMessage): ApiResult {
        val startTimestamp = SystemClock.uptimeMillis()
        return try {
            // A decode failure of the entity or the value falls into the catch and returns
            // CLIENT_ERROR without an event report. A missing reset_type defaults to ColdStart and
            // a missing user id to 0, which fails the uid check unless the bridge uid is also 0.
            val requestMsgId = messageBody.server_message_id ?: 0L
            val entity = ConversationEntity.ADAPTER.decode(statusMessage.entity)
            val userId = entity.user_id ?: 0L
            val resetVersion = statusMessage.version
            val value = StatusValue.ADAPTER.decode(statusMessage.value)
            val mode = value.reset_type ?: RefreshAllMessagesResetType.ColdStart
            val reason = value.reason ?: ""
            recordTargetVersion(requestMsgId, userId, resetVersion, mode.value, reason, startTimestamp)
        } catch (exception: Exception) {
            imLog.error(TAG, "decode reset all data StatusMessage", exception)
            ApiResult.Error(ErrorCode.CLIENT_ERROR, exception.message)
        }
    }

    override fun handleCmdMessage(cmdMsg: MessageBody): ApiResult {
        val msgId = cmdMsg.server_message_id ?: 0L
        val startTimestamp = SystemClock.uptimeMillis()
        val lastVersion = getSpUtils().getLastResetVersion()
        val jsonInfo: JSONObject
        imLog.info("${TAG}recordTargetVersionFromCmdMsg start")
        var resetVersion = 0L
        var userId: Long
        var resetType = ""
        var resetTypeValue = 0
        return try {
            // The JSONObject constructor throws on malformed content. Missing keys come back as 0
            // or an empty string, so a missing reset_version stores nothing and a missing user_id
            // fails the uid check. The catch reports -1 as the target with the type and reason
            // parsed so far.
            jsonInfo = JSONObject(cmdMsg.content)
            resetVersion = jsonInfo.optLong("reset_version")
            userId = jsonInfo.optLong("user_id")
            resetTypeValue = jsonInfo.optInt("reset_type")
            resetType = jsonInfo.optString("reason")
            recordTargetVersion(msgId, userId, resetVersion, resetTypeValue, resetType, startTimestamp)
        } catch (exception: Exception) {
            imLog.error(TAG, "resetAllData parsed failed for msg id ${cmdMsg.server_message_id}", exception)
            val timeCost = SystemClock.uptimeMillis() - startTimestamp
            val resetResult = ResetResult.FAILURE
            reportResetEvent(msgId, -1L, lastVersion, 1, timeCost, resetResult, -1029, exception.message ?: "unknown message", resetTypeValue, resetType)
            ApiResult.Error(ErrorCode.CLIENT_ERROR, exception.message)
        }
    }

    private fun recordTargetVersion(msgId: Long, userId: Long, resetVersion: Long, mode: Int, resetType: String, startTimestamp: Long): ApiResult {
        val lastVersion = getSpUtils().getLastResetVersion()
        return try {
            // On a mismatch nothing is stored and LOGIN_USER_CHANGED is returned before the store
            // is touched.
            if (userId != getBridge().getUid()) {
                val currentUid = getBridge().getUid()
                imLog.info("${TAG}recordTargetVersionFromCmdMsg user id not match, msg id: $msgId, user id: $userId, current user is $currentUid")
                val timeCost = SystemClock.uptimeMillis() - startTimestamp
                val resetResult = ResetResult.MISMATCH_UID
                reportResetEvent(msgId, resetVersion, lastVersion, 1, timeCost, resetResult, -1001,
                    "current uid is $currentUid, but cmd msg uid is $userId", mode, resetType)
                return ApiResult.Error(ErrorCode.LOGIN_USER_CHANGED,
                    "current uid is $currentUid, but cmd msg uid is $userId")
            }
            // Only a positive version is saved. Example: version 0 stores nothing and is reported
            // with result 1, yet the method still returns Success.
            if (resetVersion > 0) {
                getSpUtils().setResetVersion(resetVersion)
                getSpUtils().setResetMsgId(msgId)
                getSpUtils().setResetReason(resetType)
                getSpUtils().setResetType(mode)
            }
            val timeCost = SystemClock.uptimeMillis() - startTimestamp
            val resetResult = if (resetVersion > 0) ResetResult.SUCCESS else ResetResult.FAILURE
            reportResetEvent(msgId, resetVersion, lastVersion, 1, timeCost, resetResult, 0, "", mode, resetType)
            // Only AtOnce triggers a wipe here; other types only leave the stored target.
            if (mode == RefreshAllMessagesResetType.AtOnce.value) {
                resetImmediately()
            }
            ApiResult.Success()
        } catch (exception: Exception) {
            imLog.error(TAG, "resetAllData failed for msg id $msgId", exception)
            val timeCost = SystemClock.uptimeMillis() - startTimestamp
            val resetResult = ResetResult.FAILURE
            reportResetEvent(msgId, -1L, lastVersion, 1, timeCost, resetResult, -1029, exception.message ?: "unknown message", mode, resetType)
            ApiResult.Error(ErrorCode.CLIENT_ERROR, exception.message)
        }
    }

    // 立即重启
    private fun resetImmediately() {
        // This re-checks with the current options, so a version no newer than the last completed
        // one does nothing. The options are read before logout so that login reuses them.
        if (isSyncAllowed(options())) {
            imLog.info(TAG, "resetImmediately, start")
            // 记住原始的options供登录使用
            val loginOptions = options()
            // 退出登录
            logout()
            // 清空数据
            isSyncing
            // The bare isSyncing read above performs the database and store wipe. Its result is
            // ignored, so the in-memory clear and login run even when the wipe failed.
            clearAllData()
            // 登录
            login(loginOptions)
        }
    }

    // 立即清空所有内存中的数据
    private fun clearAllData() {
        // This clears in-memory state held by the bridge, the event bus and the callback registry.
        // The persisted data was already handled by the isSyncing read.
        getBridge().reset()
        depContainer().eventBus.clear()
        depContainer().callbackRegistry.reset(true)
    }

    private fun reportResetEvent(msgId: Long, targetVersion: Long, lastVersion: Long, action: Int,
                                 duration: Long, resultCode: ResetResult, errorCode: Int,
                                 errorMsg: String, resetType: Int, reason: String) {
        // Every event is reported with sample rate 1.0f. The result code goes out as a string,
        // while the error code and action go out as numbers.
        getTeaEventMonitorBuilder()
            .event("imsdk_reset_data")
            .param("msg_id", msgId)
            .param("reset_version", targetVersion)
            .param("last_version", lastVersion)
            .param("action", action)
            .param("duration", duration)
            .param("result", "${resultCode.code}")
            .param("error_code", errorCode)
            .param("error_msg", errorMsg)
            .param("reset_type", resetType)
            .param("reason", reason)
            .reportSampled(1.0f)
    }

}
