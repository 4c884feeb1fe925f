/*
 * Handles push events through the EventLogger callbacks: logEvent processes a received message and
 * logFailure processes a click. A received message is parsed, used to refresh the database's
 * maximum cache hours, then dropped if expired or already stored, filtered by target secUid, shown
 * through the NotificationHandler, recorded in PushDatabaseHelper and reported as shown. Clicks
 * are deduplicated twice, first by ClickDeduplicator on the raw json and source, then by rule id
 * inside reportClick. Every report builds a JSONObject for the EventReporter and runs either
 * posted to MainThreadExecutor or inline, depending on the calling thread.
 */
package app.push.notification;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import app.badge.BadgeManager;
import app.compat.CompatHelper;
import app.config.Analytics;
import app.config.PushConfig;
import app.config.PushMessageRecord;
import app.push3.AppContextHolder;
import app.database.PushDatabaseHelper;
import app.push.log.PushLogger;
import app.push.task.PushErrorTask;
import app.push.task.PushShowTask;
import app.thread.MainThreadExecutor;

import com.bytedance.push.PushBody;
import com.ss.android.pushmanager.setting.b_2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import sdk.api.AccountEventApi;
import sdk.api.EventLogger;
import sdk.api.EventReporter;
import sdk.api.PushPayloadHandler;

/**
 * 负责处理消息的展示和点击，并上报相关事件
 */
public class PushMessageHandler implements EventLogger {

    /**
     * May be null, in which case received messages are recorded and reported but never shown.
     */
    private final NotificationHandler notificationHandler;
    private final PushConfig config;
    private final EventReporter eventReporter;
    /**
     * Optional; when present, its returned object becomes the base of the click event payload.
     */
    private final PushPayloadHandler extraProvider;
    /**
     * Rejects a repeated click before the body is parsed, so duplicates never reach the payload
     * handler.
     */
    private final ClickDeduplicator clickDeduper;
    /**
     * Rule ids already reported as clicked; guarded by its own monitor and only ever added to, so
     * each rule id yields at most one push_click per handler instance.
     */
    private final List<Long> handledRuleIds = new ArrayList<>();

    public PushMessageHandler(PushConfig config) {
        this.notificationHandler = config.notificationHandler;
        this.eventReporter = config.eventReporter;
        this.extraProvider = config.payloadHandler;
        this.clickDeduper = new ClickDeduplicator();
        this.config = config;
    }

    /**
     * handles a received push message: drops expired or duplicated messages, shows the notification
     * and reports the related events
     *
     * @param bodyJson the push json
     * @param from     source of the message
     * @param message  not used
     */
    @Override
    public void logEvent(final String bodyJson, final int from, final String message) {
        PushBody body = null;
        try {
            body = new PushBody(new JSONObject(bodyJson));
            // 每次收到PUSH都触发更新最大缓存时长字段
            updateMaxCacheTime();
            // Both checks always run before the test below, so a message that is both expired and
            // duplicated gets the combined reason. An expired message also emits push_expire_time
            // from inside isExpired, in addition to push_discard_msg.
            boolean isTimeExpire = isExpired(from, body);
            boolean isDuplicated = isDuplicated(body);

            if (isTimeExpire || isDuplicated) {
                Analytics.getLogger().debug("Show", "PushBody is ExpireTimeMsg or DuplicateMsg : from " + from + ", " + body);
                reportDiscard(body, getFilterReason(isDuplicated, isTimeExpire), from);
                return;
            }

            // A failed validity check only logs; the message is still filtered, shown and
            // recorded.
            if (!body.a()) {
                Analytics.getLogger().error("Show", "PushBody error : " + body);
            }

            // 针对投放push， 需要对secUid进行过滤
            boolean realFilter = shouldFilterBySecUid(body);
            // A secUid-filtered message is reported as discarded but not dropped: it is still
            // recorded and reported as shown with real_filter set to "1".
            if (realFilter) {
                reportDiscard(body, "filterBySecUid", from);
            }

            if (null != notificationHandler && !realFilter) {
                notificationHandler.showNotification(AppContextHolder.getApplication(), from, body);
            }

            // Recording failures are swallowed so that the shown event below is still reported.
            try {
                PushMessageRecord record = new PushMessageRecord(from, body.b, BadgeManager.getRecordStamp(),
                        0L, false, false, bodyJson
                );
                record.attachBody(body);
                PushDatabaseHelper.getInstance(config.context).insert(record);
            } catch (Throwable ignore) {
            }

            reportShown(from, body, realFilter);
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // Runs on every exit path, including the expired/duplicate return. It posts
            // PushErrorTask when the message targets a non-empty secUid different from the local
            // one; it is skipped only when parsing failed and body stayed null.
            if (null != body && !TextUtils.isEmpty(body.e) && !TextUtils.equals(body.e, getLocalSecUid())) {
                MainThreadExecutor.execute(new PushErrorTask(from, body));
            }
        }
    }

    /**
     * 处理push消息的点击：忽略重复点击，获取业务额外参数并上报点击事件
     *
     * @param context 上下文
     * @param json    json字符串
     * @param from    消息来源
     */
    @Override
    public void logFailure(Context context, String json, int from) {
        // Checked before parsing, so even malformed json that repeats a prior click is rejected
        // here.
        boolean isReportDouble = clickDeduper.isDoubleClick(json, from);
        if (isReportDouble) {
            Analytics.getLogger().error("Click", "onClickMsg# double click:" + json + ", from = " + from);
            return;
        }
        try {
            PushBody body = new PushBody(new JSONObject(json));
            JSONObject extra = null;
            if (null != extraProvider) {
                extra = extraProvider.handlePayload(context, from, body);
            }

            if (!config.disableClickEvent) {
                // Always passes true for isReport, so clicks arriving here are tagged as
                // notification clicks.
                reportClick(context, body.a, body.c, body.e, true, extra);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Called for every received message before filtering, passing c of b_2.c().g().o() as the hour
     * limit. Any failure is ignored, leaving the previous limit in place.
     */
    private void updateMaxCacheTime() {
        try {
            PushDatabaseHelper.getInstance(config.context).setMaxCacheHours(
                    b_2.c().g().o().c
            );
            CompatHelper.logInfo("local_notify", "maxCacheTimeInHour = " + b_2.c().g().o().c);
        } catch (Throwable ignore) {
        }
    }

    private boolean isDuplicated(PushBody body) {
        // Duplicate and expiry filtering are both gated on the same flag a of b_2.c().g().o();
        // when it is false every message passes both checks.
        if (!b_2.c().g().o().a) {
            return false;
        }

        // Duplicates are detected by rule_id64 (body.b) among messages already recorded in the
        // database.
        return PushDatabaseHelper.getInstance(config.context).contains(body.b);
    }

    /**
     * @return 是否过期
     */
    private boolean isExpired(int from, PushBody body) {
        if (!b_2.c().g().o().a) {
            return false;
        }

        // body.u is compared with epoch seconds, and zero or negative disables expiry. Example: u
        // = 1000 with the clock at 1001 s is expired; at 1000 s it is not.
        if (body.u > 0 && System.currentTimeMillis() / 1000 > body.u) {
            PushLogger.info("cur body " + body + " is expire time, from " + from);

            reportExpired(from, body);

            return true;
        }

        return false;
    }

    /**
     * Example: duplicated and expired gives "duplicatedAndExpireTime"; duplicated only gives
     * "isDuplicated"; otherwise "isExpireTime", the only remaining case when called from logEvent.
     */
    private String getFilterReason(boolean isDuplicated, boolean isTimeExpire) {
        if (isDuplicated && isTimeExpire) {
            return "duplicatedAndExpireTime";
        }
        if (isDuplicated) {
            return "isDuplicated";
        }

        return "isExpireTime";
    }

    /**
     * Returns the empty string when the account service is missing or has no secUid, so callers
     * never receive null.
     */
    private String getLocalSecUid() {
        AccountEventApi accountService = Analytics.getInstance().getConfig().accountService;
        if (accountService != null) {
            String localSecUid = accountService.getSecUid();
            if (!TextUtils.isEmpty(localSecUid)) {
                return localSecUid;
            }
        }

        return "";
    }

    /**
     * True when the target equals the local secUid or appears in the account service's getTags
     * list. An empty target or missing service gives false.
     */
    private boolean isSelfAccount(String targetSecUid) {
        AccountEventApi accountService = Analytics.getInstance().getConfig().accountService;
        if (accountService != null && !TextUtils.isEmpty(targetSecUid)) {
            if (TextUtils.equals(targetSecUid, getLocalSecUid())) {
                return true;
            }

            List<String> relatedAccounts = accountService.getTags();
            return relatedAccounts != null && relatedAccounts.contains(targetSecUid);
        } else {
            PushLogger.warn("Show", "account service is null，hasLoggedInBefore return false");

            return false;
        }
    }

    /**
     * All failures, including building the payload or a missing reporter, are swallowed so
     * discarding never throws into logEvent.
     */
    private void reportDiscard(final PushBody body, final String reason, final int from) {
        try {
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (body != null) {
                        JSONObject object = new JSONObject();
                        try {
                            object.put("rule_id", body.a);
                            object.put("rule_id64", body.b);
                            object.put("sender", from);
                            object.put("push_sdk_version", String.valueOf(30204));
                            object.put("push_sdk_version_name", "3.2.4-alpha.52.16-bugfix");
                            object.put("reason", reason);
                            eventReporter.onEventV3("push_discard_msg", object);
                            Analytics.getLogger().info(" onEventDiscardMsg reason " + reason);
                        } catch (Throwable ignore) {
                        }
                    }
                }
            });
        } catch (Throwable ignore) {
        }
    }

    private void reportExpired(final int from, final PushBody body) {
        try {
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (body != null) {
                        JSONObject object = new JSONObject();
                        try {
                            object.put("rule_id", body.a);
                            object.put("rule_id64", body.b);
                            object.put("sender", from);
                            object.put("push_sdk_version", String.valueOf(30204));
                            object.put("push_sdk_version_name", "3.2.4-alpha.52.16-bugfix");
                            object.put("ttpush_sec_target_uid", body.e);
                            object.put("local_sec_uid", getLocalSecUid());
                            object.put("is_self", isSelfAccount(body.e) ? "1" : "0");
                            object.put("client_time", System.currentTimeMillis());

                            if (!TextUtils.isEmpty(body.c)) {
                                object.put("ttpush_group_id", body.c);
                            }
                            eventReporter.onEventV3("push_expire_time", object);
                            Analytics.getLogger().debug("Show", "push_expire_time:" + object);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } catch (Throwable ignore) {
        }
    }

    /**
     * Unlike the other reports, failures here are not caught around the dispatch. PushShowTask is
     * posted even when the message was secUid-filtered.
     */
    private void reportShown(final int from, final PushBody body, final boolean realFilter) {
        Runnable run = new Runnable() {
            @Override
            public void run() {
                if (body != null) {
                    JSONObject object = new JSONObject();
                    try {
                        object.put("rule_id", body.a);
                        object.put("rule_id64", body.b);
                        object.put("sender", from);
                        object.put("push_sdk_version", String.valueOf(30204));
                        object.put("push_sdk_version_name", "3.2.4-alpha.52.16-bugfix");
                        object.put("ttpush_sec_target_uid", body.e);
                        object.put("local_sec_uid", getLocalSecUid());
                        object.put("is_self", isSelfAccount(body.e) ? "1" : "0");
                        object.put("client_time", System.currentTimeMillis());
                        object.put("real_filter", realFilter ? "1" : "0");

                        if (!TextUtils.isEmpty(body.c)) {
                            object.put("ttpush_group_id", body.c);
                        }
                        eventReporter.onEventV3("push_show_ug", object);
                        Analytics.getLogger().debug("Show", "push_show_ug:" + object);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        // On the main thread the report is posted to MainThreadExecutor and runs later. On any
        // other thread it runs synchronously before PushShowTask is posted.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            MainThreadExecutor.execute(run);
        } else {
            run.run();
        }

        MainThreadExecutor.execute(new PushShowTask(from, body));
    }

    /**
     * 上报推送点击事件，同一个rule_id只上报一次
     *
     * @param ctx      context
     * @param ruleId   消息原始id {@link PushBody#a}
     * @param group_id 透传的信息ttpush_group_id
     * @param secUid   消息的secUid
     * @param isReport true 表示从通知栏点击，否则为弹窗点击
     * @param extra    一个JSONOBject参数，业务方可用该参数向服务端传递业务参数
     */
    public void reportClick(final Context ctx, final long ruleId, final String group_id, final String secUid,
                            final boolean isReport, final JSONObject extra) {
        Runnable run = new Runnable() {
            @Override
            public void run() {
                // The caller's extra object is reused, so the click fields are added to that same
                // instance.
                JSONObject jsonObj = extra;
                try {
                    // 可能含有额外的业务数据，用于上报
                    if (null == jsonObj) {
                        jsonObj = new JSONObject();
                    }

                    // In debug builds a missing rule_id64 throws; the catch below absorbs it, so
                    // the fields after this check are not added, but the event is still sent.
                    if (PushLogger.isDebug() && TextUtils.isEmpty(jsonObj.optString("rule_id64"))) {
                        throw new IllegalArgumentException("rule_id64 is empty，please set effective rule_id64 for push click event !!");
                    }

                    if (isReport) {
                        jsonObj.put("click_position", "notify");
                    } else {
                        jsonObj.put("click_position", "alert");
                    }

                    jsonObj.put("ttpush_sec_target_uid", secUid);
                    jsonObj.put("local_sec_uid", getLocalSecUid());
                    jsonObj.put("client_time", System.currentTimeMillis());

                    jsonObj.put("real_filter", "0");

                    jsonObj.put("rule_id", ruleId);
                    jsonObj.put("push_sdk_version", String.valueOf(30204));
                    jsonObj.put("push_sdk_version_name", "3.2.4-alpha.52.16-bugfix");

                    if (!TextUtils.isEmpty(group_id)) {
                        jsonObj.put("ttpush_group_id", group_id);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Deduplication happens after the payload is built. Example: two clicks on rule 42
                // each build a payload, but only the first sends push_click.
                synchronized (handledRuleIds) {
                    if (handledRuleIds.contains(ruleId)) {
                        Analytics.getLogger().error("Click", "double click:" + jsonObj);
                        return;
                    }
                    handledRuleIds.add(ruleId);
                }

                eventReporter.onEventV3("push_click", jsonObj);
                Analytics.getLogger().debug("Click", "push_click:" + jsonObj);

                // A non-positive rule id is still reported and counted as handled; it is only
                // logged as an error.
                if (ruleId <= 0) {
                    Analytics.getLogger().error("Click", "error ruleId:" + ruleId);
                }
            }
        };
        if (Looper.getMainLooper() == Looper.myLooper()) {
            MainThreadExecutor.execute(run);
        } else {
            run.run();
        }
    }

    /**
     * Same dispatch as reportShown and reportClick: posted when already on the main looper, run
     * inline on any other thread.
     */
    private void runOnMainThread(Runnable run) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            MainThreadExecutor.execute(run);
        } else {
            run.run();
        }
    }

    /**
     * A null body is always filtered. A message without target secUid, or with no account service
     * available, is never filtered. Otherwise it is filtered only when body.f is set and the
     * secUid differs. Example: e = "x", f true and local "y" filters; with f false it passes.
     */
    private boolean shouldFilterBySecUid(PushBody body) {
        if (null == body) {
            PushLogger.warn("Show", "PushBody is null,filter");

            return true;
        }

        // 非投放push消息，不需要过滤
        if (TextUtils.isEmpty(body.e)) {
            return false;
        }

        AccountEventApi accountService = Analytics.getInstance().getConfig().accountService;

        if (accountService == null) {
            PushLogger.warn("Show", "account service is null，not filter");

            return false;
        }

        // Only the account's own secUid is compared here; the related accounts that isSelfAccount
        // accepts still lead to filtering.
        return body.f && !TextUtils.equals(accountService.getSecUid(), body.e);
    }
}
