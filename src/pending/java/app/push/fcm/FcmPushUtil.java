/*
 * Obtains the Firebase Cloud Messaging token and hands it to the analytics token dispatcher,
 * reporting error 102 when no usable token comes back. requestToken and fetchToken ask
 * FirebaseMessaging for the current token and pass a successful result to sendToken. Before
 * fetching, refreshTokenIfNeeded uses a force-refresh flag, the last refresh time and a frequency
 * in days to decide whether to delete the token first. Failures are logged or reported and are not
 * thrown to callers.
 */
package app.push.fcm;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.push.log.PushLogger;
import app.push.stats.Analytics;
import app.push3.AppContextHolder;
import app.tasks.TaskCallback;

import com.fcm.FcmPushAdapter;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.ss.android.pushmanager.setting.PushMultiProcessSharedProvider;

import org.json.JSONObject;

public class FcmPushUtil {

    static void requestToken(Context context) {
        fetchToken(context);
    }

    private static void fetchToken(final Context context) {
        FirebaseMessaging.getInstance().getToken().c(new TaskCallback<String>() {
            @Override
            public void onComplete(@NonNull Task<String> task) {
                // Treated as failure when the task is null, o() is false, or the result is null.
                // These cases report error 102 and skip sendToken.
                if (task == null || !task.o() || task.getResult() == null) {
                    PushLogger.debug("FcmPush", "FcmPushUtil.sendToken() -> " +
                            "getToken().onComplete() fail！！！");
                    Analytics.getTokenMonitor().onTokenError(FcmPushAdapter.getFcmPush(),
                            102, "0", "token is empty");
                } else {
                    PushLogger.debug("FcmPush", "FcmPushUtil.sendToken() -> " +
                            "getToken().onComplete(" + task.getResult() + ")");
                    sendToken(context, task.getResult());
                }
            }
        });
    }

    public static void refreshTokenIfNeeded(final Context context) {
        try {
            boolean needForceRefresh =
                    PushMultiProcessSharedProvider.m(AppContextHolder.getApplication())
                            .b("need_force_refresh_fcm", false);
            long lastRefreshTime =
                    PushMultiProcessSharedProvider.m(AppContextHolder.getApplication())
                            .d("last_fcm_token_refresh_time", -1L);
            int refreshFrequency =
                    PushMultiProcessSharedProvider.m(AppContextHolder.getApplication())
                            .c("force_refresh_fcm_frequency", 0);

            boolean shouldRefresh = true;
            // A missing time of -1 or a zero frequency leaves shouldRefresh true, so the force
            // flag alone decides. With a frequency of 3 days and a refresh 2 days ago, 172800000
            // ms is not above 259200000, so no refresh happens.
            if (lastRefreshTime > 0 && refreshFrequency > 0) {
                long elapsedSinceRefresh = System.currentTimeMillis() - lastRefreshTime;
                // refreshFrequency is in days
                if (elapsedSinceRefresh <= refreshFrequency * 86400000L) {
                    shouldRefresh = false;
                }
            }
            if (needForceRefresh && shouldRefresh) {
                try {
                    JSONObject json = new JSONObject();
                    json.put("status", "client_reset");
                    Analytics.getEventSender().onEventV3("reset_token_result", json);
                } catch (Throwable throwable) {
                    //nothing
                }

                FirebaseMessaging.getInstance().deleteToken()
                . c(new TaskCallback<Void>() {
                            @Override
                            public void onComplete(@NonNull Task<Void> task) {
                                if (task == null || !task.o()) {
                                    PushLogger.debug("FcmPush", "FcmPushUtil.sendToken() -> " +
                                            "getToken().deleteToken() fail！！！");
                                } else {
                                    PushLogger.debug("FcmPush", "FcmPushUtil.sendToken() -> deleteToken() success!");
                                    // A new token is requested only after deletion succeeds; on
                                    // failure this branch only logs.
                                    FcmPushUtil.requestToken(context);

                                    try {
                                        JSONObject jsonObject = new JSONObject();
                                        jsonObject.put("status", "token_changed");
                                        Analytics.getEventSender().onEventV3("reset_token_result", jsonObject);
                                    } catch (Throwable throwable) {
                                        //nothing
                                    }
                                }
                            }
                        });
                // Saves the current time under the key that lastRefreshTime was read from. This
                // runs right after deletion starts, without waiting for its callback, so the
                // interval counts from here even if deletion fails.
                PushMultiProcessSharedProvider
                        .m(AppContextHolder.getApplication())
                        .a()
                        .d("last_fcm_token_refresh_time", System.currentTimeMillis())
                        .a();
            } else {
                fetchToken(context);
            }
        } catch (Throwable t) {
            // Any failure while reading settings or starting requests is only printed, so callers
            // get no signal.
            t.printStackTrace();
        }

    }


    /**
     * 注册成功后，回调通知给宿主
     */
    public static void sendToken(Context context, String token) {
        PushLogger.debug("FcmPush", "FcmPushUtil.sendToken(" + token + ")");
        // TextUtils.isEmpty is true for both null and empty strings, so either one reports error
        // 102 instead of dispatching the token.
        if (TextUtils.isEmpty(token)) {
            Analytics.getTokenMonitor().onTokenError(FcmPushAdapter.getFcmPush(),
                    102, "0", "token is empty");
        } else {
            Analytics.getTokenDispatcher().sendToken(context, FcmPushAdapter.getFcmPush(), token);
        }
    }
}
