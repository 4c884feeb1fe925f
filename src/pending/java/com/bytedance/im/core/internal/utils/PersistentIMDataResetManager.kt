/*
 * Records server-requested data resets and later carries them out by wiping host-app data and the
 * database. Command messages, status packets and cold-storage migration all go through
 * recordTargetVersion. It checks that the command's user id matches the current user, then stores
 * the target version, message id, reason and type in SpUtils. If the type is AtOnce, it runs
 * logout, reset and login at once. checkReset compares the stored target with the last completed
 * version, and resetAllDataIfNeeded performs the wipe. Each stage reports an "imsdk_reset_data"
 * event, with action 1 for recording and action 2 for the reset itself.
 */
package com.bytedance.im.core.internal.utils

import improto.ServerMessage
import android.os.SystemClock
import im.client.ClientContext
import com.bytedance.im.core.client.IMBridge
import com.bytedance.im.core.client.IMOptions
import com.bytedance.im.core.proto.status_message.RefreshAllMessagesResetType
import org.json.JSONObject
import dependency.DepContainer
import startup.metrics.DbHelper
import monitor.ConversationBuilder
import statusproto.ResetAllDataInfo
import statusproto.StatusMessage
import statusproto.StatusUserInfo

/**
 * Every collaborator is a lambda that is called again on each use, so the current storage, bridge
 * and options are read at call time rather than captured at construction.
 */
internal class PersistentIMDataResetManager(
    private val imLog: ImLogger,
    private val getSpUtils: () -> SpUtils,
    private val getBridge: () -> IMBridge,
    private val getDBHelper: () -> DbHelper,
    private val getTeaEventMonitorBuilder: () -> ConversationBuilder,
    private val depContainer: () -> DepContainer,
    private val options: () -> IMOptions,
    private val login: (IMOptions) -> Unit,
    private val logout: () -> Unit
) : DataResetter {

    /**
     * Maps each dependency onto a part of the client context; login passes null as its second
     * argument.
     */
    constructor(clientContext: ClientContext) : this(
        imLog = clientContext.taskQueue,
        getSpUtils = { clientContext.storage.sequenceGenerator },
        getBridge = { clientContext.config },
        getDBHelper = { clientContext.storage.dbHelper },
        getTeaEventMonitorBuilder = { ConversationBuilder.newBuilder(clientContext) },
        depContainer = { clientContext.storage },
        options = { clientContext.options },
        login = { options -> clientContext.login(options, null) },
        logout = { clientContext.logout() }
    )

    /**
     * 服务器下发重置命令时，执行该函数
     */
    override fun handleCmdMsg(cmdMsg: ServerMessage) {
        val msgId = cmdMsg.msgId ?: 0L
        val startTime = SystemClock.uptimeMillis()
        // Read before parsing so that a parse-failure report can still include the last completed
        // version.
        val lastVersion = getSpUtils().getLastResetVersion()
        imLog.info("IMDataResetManagerrecordTargetVersionFromCmdMsg start")
        // Declared outside the try so the catch can report them; if the content is not valid JSON
        // they stay 0 and empty.
        var resetType = 0
        var reason = ""
        try {
            val jsonObj = JSONObject(cmdMsg.content)
            // optLong yields 0 when the key is absent, which recordTargetVersion treats as no
            // version: nothing is stored and a FAILURE event is sent.
            val cmdVersion = jsonObj.optLong("reset_version")
            // 需要检查当前登录的uid和下发命令时的uid是否相同
            // 相同则更新版本，不相同则忽略
            val uid = jsonObj.optLong("user_id")
            resetType = jsonObj.optInt("reset_type")
            reason = jsonObj.optString("reason")
            recordTargetVersion(msgId, uid, cmdVersion, resetType, reason, startTime)
        } catch (e: Exception) {
            // A failure report here carries cmdVersion -1 because no usable version was parsed.
            imLog.error(TAG, "resetAllData parsed failed for msg id ${cmdMsg.msgId}", e)
            val costTime = SystemClock.uptimeMillis() - startTime
            reportResetEvent(
                msgId = msgId,
                cmdVersion = -1,
                lastVersion = lastVersion,
                action = 1,
                costTime = costTime,
                result = ResetResult.FAILURE,
                errorCode = -1029,
                errorMsg = e.message ?: "unknown message",
                resetType = resetType,
                reason = reason
            )
        }
    }

    /**
     * 冷存储迁移时记录目标重置版本。
     * @param uid userId
     * @param version resetVersion
     */
    override fun migrateColdStorage(uid: Long, version: Long) {
        val startTime = SystemClock.uptimeMillis()
        // Uses message id 0 and the ColdStart type, so the stored version waits for checkReset and
        // resetAllDataIfNeeded instead of going through the AtOnce branch.
        recordTargetVersion(0, uid, version, RefreshAllMessagesResetType.ColdStart.value, "cold_storage_migrate", startTime)
    }

    /**
     * 收到status包，内部包含重置指令时，需要处理status
     */
    override fun onStatusMessage(
        messageBody: ServerMessage,
        statusMessage: StatusMessage
    ) {
        val startTime = SystemClock.uptimeMillis()
        try {
            val msgId = messageBody.msgId ?: 0L
            // A missing userId becomes 0, which matches only when the current bridge uid is also
            // 0; otherwise the command is reported as MISMATCH_UID.
            val uid = StatusUserInfo.ADAPTER.decode(statusMessage.userInfo).userId ?: 0L
            val version = statusMessage.resetVersion
            val ext = ResetAllDataInfo.ADAPTER.decode(statusMessage.resetInfo)
            // A status packet without a reset type is treated as ColdStart.
            val resetType = ext.resetType ?: RefreshAllMessagesResetType.ColdStart
            val reason = ext.reason ?: ""
            recordTargetVersion(
                msgId,
                uid,
                version,
                resetType.value,
                reason,
                startTime
            )
        } catch (e: Exception) {
            // Unlike handleCmdMsg, a decode failure here is only logged and no event is reported.
            imLog.error(TAG, "decode reset all data StatusMessage", e)
        }
    }

    /**
     * 检查是否需要进行重置。
     * @return 是否进行重置
     */
    override fun checkReset(options: IMOptions): Boolean {
        // There are three gates, and all must pass. For example, stored version 5 with last
        // version 5 returns false because that reset is already done; stored 5 with last 4 returns
        // true.
        if (!options.resetDataEnabled) {
            imLog.info("IMDataResetManagercheckReset reset disabled")
            return false
        }

        val version = getSpUtils().getResetVersion()
        if (version <= 0) {
            imLog.info("IMDataResetManagercheckReset version invalid:$version")
            return false
        }

        val lastVersion = getSpUtils().getLastResetVersion()
        if (lastVersion >= version) {
            imLog.info("IMDataResetManagercheckReset already recover, version:$version, lastVersion:$lastVersion")
            return false
        }

        return true
    }


    /**
     * 重置数据
     * @return 是否重置成功
     */
    override fun resetAllDataIfNeeded(): Boolean {
        val version = getSpUtils().getResetVersion()
        val lastVersion = getSpUtils().getLastResetVersion()
        val resetType = getSpUtils().getResetType()
        val reason = getSpUtils().getResetReason()
        val resetMsgId = getSpUtils().getResetMsgId()
        val startTime = SystemClock.uptimeMillis()
        imLog.info("IMDataResetManagercheckReset start, version:$version, lastVersion:$lastVersion")

        // The host app is reset before the database is deleted; a null result from the host counts
        // as success.
        val bizResult: Boolean? = getBridge().resetHostAppData()
        val deleteSuccess = getDBHelper().deleteDb(false)

        // Both steps must succeed, otherwise nothing in SpUtils is changed, the target version
        // stays pending, and checkReset keeps returning true.
        val recover = deleteSuccess && (bizResult ?: true)
        if (recover) {
            // clearAll runs first so that the completed version written next survives it; with the
            // reset version set to 0, the next checkReset returns false.
            getSpUtils().clearAll()
            getSpUtils().setLastResetVersion(version)
            getSpUtils().setResetVersion(0)
            getSpUtils().setResetReason("")
            getSpUtils().setResetType(0)
        }

        val costTime = SystemClock.uptimeMillis() - startTime
        // Reported for both success and failure, with the message id and type read before the
        // clear.
        reportResetEvent(
            msgId = resetMsgId,
            cmdVersion = version,
            lastVersion = lastVersion,
            action = 2,
            costTime = costTime,
            result = if (recover) ResetResult.SUCCESS else ResetResult.FAILURE,
            errorCode = 0,
            errorMsg = "",
            resetType = resetType,
            reason = reason
        )

        imLog.info("IMDataResetManagercheckReset delete db is success: $deleteSuccess and host app is success: $bizResult")
        return recover
    }

    /**
     * 记录下发命令的版本号
     */
    private fun recordTargetVersion(
        msgId: Long,
        uid: Long,
        cmdVersion: Long,
        resetType: Int,
        reason: String,
        startTime: Long
    ) {
        val lastVersion = getSpUtils().getLastResetVersion()
        try {
            // A command for another user is reported and dropped without touching the stored
            // state.
            if (uid != getBridge().uid) {
                imLog.info("IMDataResetManagerrecordTargetVersionFromCmdMsg user id not match, msg id: $msgId, user id: $uid, current user is ${getBridge().uid}")
                reportResetEvent(
                    msgId = msgId,
                    cmdVersion = cmdVersion,
                    lastVersion = lastVersion,
                    action = 1,
                    costTime = SystemClock.uptimeMillis() - startTime,
                    result = ResetResult.MISMATCH_UID,
                    errorCode = -1001,
                    errorMsg = "current uid is ${getBridge().uid}, but cmd msg uid is $uid",
                    resetType = resetType,
                    reason = reason
                )
                return
            }
            // Only a positive version is stored, and a newer command overwrites any pending one.
            if (cmdVersion > 0) {
                getSpUtils().setResetVersion(cmdVersion)
                getSpUtils().setResetMsgId(msgId)
                getSpUtils().setResetReason(reason)
                getSpUtils().setResetType(resetType)
            }

            val costTime = SystemClock.uptimeMillis() - startTime
            reportResetEvent(
                msgId = msgId,
                cmdVersion = cmdVersion,
                lastVersion = lastVersion,
                action = 1,
                costTime = costTime,
                result = if (cmdVersion > 0) ResetResult.SUCCESS else ResetResult.FAILURE,
                errorCode = 0,
                errorMsg = "",
                resetType = resetType,
                reason = reason
            )

            // This branch runs even when cmdVersion was not positive; resetImmediately then
            // re-checks through checkReset against whatever version is currently stored.
            if (resetType == RefreshAllMessagesResetType.AtOnce.value) {    // 立即重置：登出SDK、重置数据后重新登录
                resetImmediately()
            }
        } catch (e: Exception) {
            // Exceptions from storage, the bridge or the immediate reset all end here and are
            // reported with cmdVersion -1.
            imLog.error(TAG, "resetAllData failed for msg id $msgId", e)
            val costTime = SystemClock.uptimeMillis() - startTime
            reportResetEvent(
                msgId = msgId,
                cmdVersion = -1,
                lastVersion = lastVersion,
                action = 1,
                costTime = costTime,
                result = ResetResult.FAILURE,
                errorCode = -1029,
                errorMsg = e.message ?: "unknown message",
                resetType = resetType,
                reason = reason
            )
        }
    }

    /**
     * Sends one event per call through a fresh builder; the result enum is sent as its numeric
     * code in string form.
     */
    private fun reportResetEvent(
        msgId: Long,
        cmdVersion: Long,
        lastVersion: Long,
        action: Int,
        costTime: Long,
        result: ResetResult,
        errorCode: Int,
        errorMsg: String,
        resetType: Int,
        reason: String
    ) {
        getTeaEventMonitorBuilder().event("imsdk_reset_data")
            .put("msg_id", msgId)
            .put("reset_version", cmdVersion)
            .put("last_version", lastVersion)
            .put("action", action)
            .put("duration", costTime)
            .put("result", result.getCode().toString())
            .put("error_code", errorCode)
            .put("error_msg", errorMsg)
            .put("reset_type", resetType)
            .put("reason", reason)
            .report(1f)
    }

    /**
     * Options are captured before logout so that login reuses them. The result of
     * resetAllDataIfNeeded is ignored, so the local data is cleared and login runs even if the
     * wipe failed.
     */
    private fun resetImmediately() {
        if (checkReset(options())) {
            imLog.info(TAG, "resetImmediately, start")
            val options = this.options()
            logout()
            resetAllDataIfNeeded()
            clearLocalData()
            login(options)
        }
    }

    /**
     * Tells the bridge that data was cleared, empties the memory cache and marks the state holder
     * as reset.
     */
    private fun clearLocalData() {
        getBridge().onDataCleared()
        depContainer().getMemoryCache().clear()
        depContainer().getStateHolder().setDataReset(true)
    }

    companion object {
        private const val TAG = "IMDataResetManager"
    }

    /**
     * These codes fill the event's "result" field: 0 success, 1 failure, 2 user-id mismatch.
     */
    private enum class ResetResult(private val code: Int) {
        SUCCESS(0),
        FAILURE(1),
        MISMATCH_UID(2);

        fun getCode(): Int = code
    }
}
