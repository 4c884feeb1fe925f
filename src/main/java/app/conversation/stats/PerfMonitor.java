/*
 * Builds and sends analytics events for the messaging core, one method per event. Each method
 * starts from EventLogger.create on the shared client context, adds named parameters and ends with
 * report or reportSampled. Client options and config supply the network, websocket and background
 * flags, and storage supplies sampling decisions and the encryption flag. Three pieces of instance
 * state outlive single calls: isFirstInit is cleared after the first puller wakeup report,
 * dbDowngraded limits the downgrade event to one send, and inboxPulled records inbox types that
 * had a successful pull. reset puts all three back to their starting values.
 */
package app.conversation.stats;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import app.util5.MainThreadChecker;
import com.bytedance.im.core.internal.utils.RequestBuilder;
import com.bytedance.im.core.model.ErrorInfo;

import app.pull.PullTimer;
import im.client.ClientContext;
import startup.metrics.EventLogger;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * IM core模块性能监控
 */
public class PerfMonitor {

    /**
     * Shared client context that every event is created from; it also supplies the options,
     * config, storage and requester read while building parameters.
     */
    private final ClientContext imClient;
    // 是否第一次初始化已经登录
    public volatile boolean isFirstInit = true;

    // 只打印一次
    private volatile boolean dbDowngraded = false;

    // 首屏列表是否已经拉取
    public final Map<Integer, Boolean> inboxPulled = new ConcurrentHashMap<>();

    public PerfMonitor(ClientContext imClient) {
        this.imClient = imClient;
    }

    /**
     * Never returns null: a null throwable and a throwable whose getMessage is null both give an
     * empty string.
     */
    public static String getErrorMessage(final Throwable e) {
        final String message = (e == null) ? "" : e.getMessage();
        return message != null ? message : "";
    }

    /**
     * Returns the Android stack trace text, cut to its first 2000 characters, so a 3500-character
     * trace keeps characters 0 to 1999 and a 1200-character trace is returned whole; a null
     * throwable gives an empty string.
     */
    public static String getErrorStack(final Throwable e) {
        final String stackString = (e == null) ? "" : Log.getStackTraceString(e);
        final String errorString;
        if (stackString == null) {
            errorString = "";
        } else if (stackString.length() > 2000) {
            errorString = stackString.substring(0, 2000);
        } else {
            errorString = stackString;
        }
        return errorString;
    }


    /**
     * An inbox type with no entry in the map gives null, and Boolean.TRUE.equals(null) is false,
     * so unknown types read as not pulled.
     */
    public boolean isPulled(int inboxType) {
        return Boolean.TRUE.equals(inboxPulled.get(inboxType));
    }

    /**
     * puller唤醒拉取
     */
    public void reportPullerWakeup(PullTimer puller) {
        // When the option disables this report the method returns before anything else, so
        // isFirstInit and inboxPulled are not updated either.
        if (imClient.getOptions().disablePullerWakeupReport) {
            return;
        }
        // is_first_init carries the flag's value from before this call, because the flag is
        // cleared only after the event is sent.
        EventLogger eventLogger = EventLogger.create(imClient)
                .event("puller_wakeup_pull")
                .param("type", "old")
                .param("status", puller.isSuccess() ? "0" : "1")
                .param("cmd_msg_count", puller.getPullCount())
                .param("normal_msg_count", puller.getFetchCount())
                .param("conv_count", puller.getDataCount())
                .param("unread_count", 0)
                .param("total_msg_count", puller.getTotalCount())
                .param("is_net_available", imClient.getConfig().isNetworkAvailable() ? 1 : 0)
                .param("is_ws_connected", imClient.getConfig().isWsConnected() ? 1 : 0)
                .param("duration", puller.getTotalCost())
                .param("pull_duration", puller.getBizRequestCost())
                .param("process_duration", puller.getBizSaveCost())
                .param("build_request_time_cost", puller.getBizPrepareCost())
                .param("response_time_cost", puller.getPageNetworkCost())
                .param("save_msg_list_time_cost", puller.getPageSaveCost())
                .param("save_conversation_list_time_cost", puller.getSaveConversationListTimeCost())
                .param("local_push_time_cost", puller.getLocalPushTimeCost())
                .param("is_first_init", isFirstInit)
                .param("sp_and_check_wait_time_cost", puller.getSpAndCheckWaitTimeCost())
                .param("pull_reason", RequestBuilder.toPullReasonString(puller.getPullMsgReason()))
                .param("is_combo_request", puller.isComboRequest())
                .param("inbox_type", puller.getInboxType())
                .param("is_background", imClient.getConfig().isInBackground() ? 1 : 0)
                .param("combo_request_count", puller.getComboRequestCount());
        // Error fields are added only for a failed pull with a positive code, so a failure with
        // code 0 or below sends no error_code or log_id.
        if (!puller.isSuccess() && puller.getErrorCode() > 0) {
            eventLogger.param("error_code", puller.getErrorCode());
            eventLogger.param("log_id", puller.getLogId());
        }
        if (!TextUtils.isEmpty(puller.getBizScene())) {
            eventLogger.param("biz_scene", puller.getBizScene());
        }
        // Extra string parameters registered in the config under this event name are merged in
        // when present and non-empty.
        Map<String, String> map = imClient.getConfig().getTokensByKey("puller_wakeup_pull");
        if(map != null && !map.isEmpty()) {
            eventLogger.params(map);
        }
        eventLogger.report();
        // Cleared whether or not the pull succeeded, so only the first wakeup report after
        // construction or reset carries true.
        this.isFirstInit = false;
        // Only successful pulls mark their inbox type, which is what isPulled later reads.
        if (puller.isSuccess()) {
            inboxPulled.put(puller.getInboxType(), Boolean.TRUE);
        }
    }

    /**
     * Shorthand for the detailed report with no partition cost, error code 0 and an empty error
     * message.
     */
    public void reportConvAsyncLocal(boolean isPartition, int convSize, boolean isFirst,
                                     boolean success, long totalTimeCost, long cvTimeCost) {
        reportConvAsyncLocalDetail(isPartition, convSize, isFirst, success, totalTimeCost,
                cvTimeCost, 0, 0, "");
    }

    public void reportConvAsyncLocalDetail(boolean isPartition, int convSize, boolean isFirst,
                                           boolean success, long totalTimeCost, long cvTimeCost, long partitionTimeCost,
                                           int errorCode, String errorMsg){
        EventLogger eventLogger = EventLogger.create(imClient)
                .event("im_sdk_conv_async_local")
                .param("is_partition", isPartition ? "1" : "0")
                .param("conv_count", convSize)
                .param("is_first_init", isFirst ? "1" : "0")
                .param("total_cost", totalTimeCost)
                .param("is_success", success ? "1" : "0")
                .param("db_cost", cvTimeCost)
                .param("error_code", errorCode)
                .param("error_msg", errorMsg);
        // partition_cost is sent only for partitioned loads; otherwise the partitionTimeCost
        // argument is ignored.
        if (isPartition) {
            eventLogger.param("partition_cost", partitionTimeCost);
        }

        eventLogger.reportSampled(1f);
    }


    /**
     * Sends every argument as a parameter, with booleans written as "1" or "0" and the extra info
     * map passed as one value.
     */
    public void reportUnreadVerification(
            String conversationId,
            long conversationShortId,
            int conversationType,
            long serverUnreadCount,
            long clientUnreadCount,
            String updateLogId,
            String updateReason,
            int inboxType,
            boolean isConvForeground,
            int resultCode,
            boolean hasMarkReadCmd,
            int badgeCount,
            int readBadgeCount,
            long firstMessageCreatedTime,
            HashMap<String, String> extraInfo) {
        EventLogger.create(imClient)
                .event("imsdk_unread_verification")
                .param("conversation_id", conversationId)
                .param("conversation_short_id", conversationShortId)
                .param("conversation_type", conversationType)
                .param("server_unread_count", serverUnreadCount)
                .param("client_unread_count", clientUnreadCount)
                .param("update_log_id", updateLogId)
                .param("update_reason", updateReason)
                .param("inbox_type", inboxType)
                .param("is_conv_foreground", isConvForeground ? "1" : "0")
                .param("result_code", resultCode)
                .param("has_mark_read_cmd", hasMarkReadCmd ? "1" : "0")
                .param("badge_count", badgeCount)
                .param("read_badge_count", readBadgeCount)
                .param("first_message_timestamp", firstMessageCreatedTime)
                .param("extra_info", extraInfo)
                .report();
    }

    public void reportDbDowngrade(int oldVersion, int newVersion) {
        // Only the first call sends the event; the flag is then set on every call, so later calls
        // send nothing until reset clears it.
        if(!dbDowngraded){
            EventLogger.create(imClient).event("im_sdk_db_downgrade").param("old_version", oldVersion).param("new_version", newVersion).report();
        }
        dbDowngraded = true;
    }

    public void reportDbOp(String tag, boolean isSuccess, int errorCode, Throwable throwable){
        // Successful operations are reported only when shouldSample returns true for this event
        // name with 0.002f; failures skip sampling and are always sent.
        if (isSuccess) {
            if (imClient.getStorage().getReportHandler().shouldSample("im_sdk_db_op", 0.002f)) {
                // A null tag is sent as "unknown" so the event always carries a tag.
                EventLogger.create(imClient).event("im_sdk_db_op").param("tag", tag == null ? "unknown" : tag).param("is_success", "1")
                        .param("is_encrypted", imClient.getStorage().getStatsCollector().getSessionServices().isEncrypted()).report();
            }
        } else {
            // The error code is sent as a string under fail_reason.
            EventLogger eventLogger = EventLogger.create(imClient).event("im_sdk_db_op").param("tag", tag == null ? "unknown" : tag).param("is_success", "0")
                    .param("is_encrypted", imClient.getStorage().getStatsCollector().getSessionServices().isEncrypted()).param("fail_reason", String.valueOf(errorCode));
            // Message and stack are attached only when a throwable is given; a code-only failure
            // carries just fail_reason.
            if (throwable != null) {
                eventLogger.param("error_msg", getErrorMessage(throwable));
                eventLogger.param("error_stack", getErrorStack(throwable));
            }
            eventLogger.report();
        }
    }

    public void reportDbOpCost(String tag, long duration){
        // Sent only when shouldSample returns true for this event name with 0.005f, and it records
        // whether the call ran on the main thread.
        if (imClient.getStorage().getReportHandler().shouldSample("im_sdk_db_op_cost", 0.005f)) {
            EventLogger.create(imClient).event("im_sdk_db_op_cost").param("tag", tag == null ? "unknown" : tag).param("cost_time", duration)
                    .param("is_main_thread", MainThreadChecker.isMainThread()).param("is_encrypted", imClient.getStorage().getStatsCollector().getSessionServices().isEncrypted()).report();
        }
    }

    public void reportDecodeMsgError(int msgSource, Throwable throwable, Long nextCursor, String logId) {
        // Any exception raised while building or sending the event is swallowed, so reporting a
        // decode failure cannot throw into the caller.
        try {
            // Same null handling as getErrorMessage: a missing throwable or message becomes an
            // empty string.
            final String errorMsg = (throwable == null) ? "" : ((throwable.getMessage() == null) ? "" : throwable.getMessage());
            final String errorStack = (throwable == null) ? "" : Log.getStackTraceString(throwable);
            // Same 2000-character cap as getErrorStack.
            final String errorStackResult = errorStack.length() > 2000 ? errorStack.substring(
                    0, 2000) : errorStack;
            EventLogger.create(imClient).event("im_decode_msg_error").param("msg_source", msgSource)
                    .param("error_msg", errorMsg).param("error_stack", errorStackResult).param("next_cursor", nextCursor).param("log_id", logId).report();
        } catch (Exception e) {
            //ignore
        }
    }

    public void reportDeleteConversation(String conversationId, boolean isStranger, boolean isRetry,
                                         int retryCount, long duration, boolean isSuccess, boolean markDeleteInLocalDB, ErrorInfo errorInfo) {
        final EventLogger eventLogger = EventLogger.create(imClient).event("im_sdk_delete_conversation")
                .param("conversation_id", conversationId)
                .param("is_stranger", isStranger ? "1" : "0")
                .param("is_retry", isRetry ? "1" : "0")
                .param("retry_cnt", retryCount)
                .param("del_time", duration)
                .param("mark_delete", markDeleteInLocalDB ? "1" : "0")
                .param("is_success", isSuccess ? "1" : "0")
                .param("is_net_available", imClient.getConfig().isNetworkAvailable() ? 1 : 0);
        // Error code and log id are added only for a failed delete that came with error info.
        if (!isSuccess && errorInfo != null) {
            eventLogger.param("error_code", errorInfo.getCode());
            eventLogger.param("log_id", errorInfo.getLogId());
        }
        eventLogger.reportSampled(1f);
    }

    public void reportInitHandler(boolean isSuccess, int inboxType, long totalTimeCost, int pageSize, int conversationsCount,
                                  int totalMessageCount, ErrorInfo errorInfo, long responseTimeCost, long buildRequestCost,
                                  long saveMessageCost, long saveConversationCost, long saveMessageListCost, long afterImInitCost,
                                  long spAndCheckWaitTime) {
        // after_sdk_init is only meaningful if getStartTime is on the SystemClock.uptimeMillis
        // clock. For example, an init at 5,000 and a report at 8,200 give 3,200 ms.
        final EventLogger eventLogger = EventLogger.create(imClient).event("im_sdk_init_handler")
                .param("is_success", isSuccess ? "1" : "0")
                .param("inbox_type", inboxType)
                .param("total_cost", totalTimeCost)
                .param("page_size", pageSize)
                .param("conv_count", conversationsCount)
                .param("total_msg_count", totalMessageCount)
                .param("response_time_cost", responseTimeCost)
                .param("build_request_time_cost", buildRequestCost)
                .param("save_msg_list_time_cost", saveMessageCost)
                .param("save_conversation_list_time_cost", saveConversationCost)
                .param("save_msg_callback_time_cost", saveMessageListCost)
                .param("after_im_init_time_cost", afterImInitCost)
                .param("after_sdk_init", SystemClock.uptimeMillis() - imClient.getRequester().getStartTime())
                .param("is_background", imClient.getConfig().isInBackground() ? "1" : "0")
                .param("sp_and_check_wait_time_cost", spAndCheckWaitTime);
        // On failure with error info, the message comes from the wrapped throwable through
        // getErrorMessage, so a missing throwable gives an empty string.
        if (!isSuccess && errorInfo != null) {
            eventLogger.param("error_msg", getErrorMessage(errorInfo.getThrowable()));
            eventLogger.param("error_code", errorInfo.getCode());
            eventLogger.param("log_id", errorInfo.getLogId());
        }
        // As in the wakeup report, config tokens registered under this event name are merged in
        // when present.
        Map<String, String> map = imClient.getConfig().getTokensByKey("im_sdk_init_handler");
        if(map != null && !map.isEmpty()) {
            eventLogger.params(map);
        }
        eventLogger.reportSampled(1.f);
    }

    public void reportLoadMessageRequestConvInfo(final int totalMessageRequestConvCount, final int inconvertibleMessageRequestConvCount,
                                                    final int unreadMessageRequestConvCount, final int strangerConvCount, final int riskyConvCount) {
        EventLogger.create(imClient).event("im_sdk_load_message_request_conv_info")
                .param("total_message_request_conv_count", totalMessageRequestConvCount)
                .param("inconvertible_message_request_conv_count", inconvertibleMessageRequestConvCount)
                .param("unread_message_request_conv_count", unreadMessageRequestConvCount)
                .param("stranger_conv_count", strangerConvCount)
                .param("risky_conv_count", riskyConvCount)
                .reportSampled(0.1f);
    }

    public void reportLocalExtError(String localExt, Throwable error) {
        final EventLogger eventLogger = EventLogger.create(imClient).event("im_sdk_local_ext_err")
                .param("error_msg", getErrorMessage(error))
                .param("error_stack", getErrorStack(error));
        // A null extension is sent as "none" so the parameter is always present.
        if (localExt == null) {
            eventLogger.param("local_ext", "none");
        } else {
            eventLogger.param("local_ext", localExt);
        }
        eventLogger.reportSampled(1f);
    }

    public void reportLoginLogoutDuration(boolean isLogin, long startTime, boolean isSuccess) {
        // startTime must come from SystemClock.uptimeMillis; a start of 10,000 and a call at
        // 10,450 give a duration of 450 ms. The booleans here are passed as they are, not as
        // "1"/"0".
        EventLogger.create(imClient).event("im_sdk_login_logout_duration").param("is_login", isLogin)
                .param("duration", SystemClock.uptimeMillis() - startTime).param("is_success", isSuccess).report();
    }

    public void reportLoginLogoutError(boolean isLogin, Throwable error, String rawContext, Context applicationContext) {
        // A null raw context is sent as the text "null", and for the application context only its
        // class name is sent.
        EventLogger.create(imClient).event("im_sdk_login_logout_err")
                .param("is_login", isLogin ? "1" : "0")
                .param("raw_ctx", rawContext == null ? "null" : rawContext)
                .param("app_ctx", applicationContext != null ? applicationContext.getClass().getName() : "null")
                .param("error_msg", getErrorMessage(error))
                .param("error_stack", getErrorStack(error)).reportSampled(1.f);
    }

    public void reportInitMsgList(String conversationId, long duration, int listSize, int resultCode, int errorCode, String errorMsg, long contentId) {
        // is_from_location is always "0" for this event.
        EventLogger.create(imClient).event("im_sdk_init_msg_list").param("conversation_id", conversationId).param("duration", duration)
                .param("list_size", listSize)
                .param("is_from_location", "0")
                .param("result_code", resultCode)
                .param("error_code", errorCode)
                .param("error_msg", errorMsg)
                .param("last_msg_id", contentId).reportSampled(1.f);
    }

    public void reportPullerCheckMsg(String conversationId, int conversationType, String leakIndexString, int leakCount, int leakCount2, boolean repairByV2, long checkAndTimeCost, boolean checkDup) {
        // leakCount is sent as pre_check_leak_count and leakCount2 as leak_count.
        EventLogger.create(imClient).event("puller_check_msg_and").param("conversation_id", conversationId).param("conversation_type", conversationType).param("leak_ids", leakIndexString)
                .param("pre_check_leak_count", leakCount)
                .param("leak_count", leakCount2)
                .param("duration", checkAndTimeCost)
                .param("repaired_by_v2", repairByV2 ? "1" : "0")
                .param("is_dup_check", checkDup ? "1" : "0").reportSampled(1.f);
    }

    public void reportRecover(int recoverDbVersion, int version) {
        // Both versions are sent as strings.
        EventLogger.create(imClient).event("im_sdk_recover")
                .param("version", String.valueOf(recoverDbVersion))
                .param("last_version", String.valueOf(version))
                .reportSampled(1.f);
    }

    public void reportSaveMsgError(int msgSource, Throwable throwable) {
        // Like the decode error report, all exceptions are swallowed, and the message and stack
        // get the same empty-string and 2000-character handling.
        try {
            final String errorMsg = (throwable == null) ? "" : ((throwable.getMessage() == null) ? "" : throwable.getMessage());
            final String errorStack = (throwable == null) ? "" : Log.getStackTraceString(throwable);
            final String errorStackResult = errorStack.length() > 2000 ? errorStack.substring(
                    0, 2000) : errorStack;
            EventLogger.create(imClient).event("im_save_msg_error")
                    .param("msg_source", msgSource).param("error_msg", errorMsg).param("error_stack", errorStackResult).report();
        } catch (Exception e) {
            //ignore
        }
    }

    public void reportExecuteTaskNotLogin() {
        // The event carries no parameters; only its name is recorded.
        EventLogger.create(imClient).event("im_sdk_execute_task_not_login").reportSampled(1f);
    }


    /**
     * Restores all three state fields to their constructor values, so the next wakeup report again
     * carries is_first_init true and the downgrade event can be sent once more.
     */
    public void reset() {
        isFirstInit = true;
        dbDowngraded = false;
        inboxPulled.clear();
    }
}
