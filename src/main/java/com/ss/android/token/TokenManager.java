/*
 * A static facade that links a pluggable ApiFactory service to TokenSanitizer and to extra
 * TokenStore interceptors. setTokenService must be called before init, which throws otherwise.
 * init creates the sanitizer, applies the enabled flag and flushes keys collected before
 * initialization. Outgoing headers come from the sanitizer plus each non-null interceptor, and
 * responses are fed back to the same parties. Network, context, config and login queries delegate
 * to the service and return null or false while none is set. Session expiry resets tokens, reports
 * an error and posts a logout request.
 */
package com.ss.android.token;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import androidx.annotation.Nullable;

import app.common2.HttpHeader;
import app.time.KeyValuePair;
import app.time.RequestParams2;
import app.time.TokenMarker;
import app.time.TokenObject;
import app.time.TokenStore;

import com.bytedance.android.sdk.ticketguard.INetwork;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import privacy.PrivacyApiHooks;

import org.json.JSONObject;

public class TokenManager {
    /**
     * Backs the network, host, cookie, config and login calls; most delegating methods do nothing
     * or return null or false while it is unset.
     */
    private static ApiFactory tokenService;
    private static volatile boolean initialized;
    /**
     * Handed to TokenSanitizer.setConfig once, during init.
     */
    private static volatile boolean enabled = true;
    private static SessionListener sessionListener;
    // 初始化之前添加的key，初始化时交给TokenSanitizer
    private static Set<String> pendingKeys = Collections.synchronizedSet(new HashSet<>());

    private static ErrorReporter errorReporter;

    private static volatile Logger2 logger;

    // 其他的拦截器
    private static List<TokenStore> interceptors = new ArrayList<>();
    private static boolean loginError = false;

    /**
     * With no service set, the request is dropped and the callback is never invoked.
     */
    public static void sendRequest(String url, Map<String, String> params, Map<String, String> postParams, boolean lastRetry, ApiFactory.Callback callback) {
        if (tokenService != null) {
            tokenService.request(url, params, postParams, lastRetry, callback);
        }
    }

    public static void setErrorReporter(ErrorReporter reporter) {
        errorReporter = reporter;
    }

    public static void setLoginError(boolean value) {
        loginError = value;
    }

    public static void setLogger(Logger2 loggerIn) {
        logger = loggerIn;
    }

    public static void setSessionListener(SessionListener listener) {
        sessionListener = listener;
    }

    public static void setTokenService(ApiFactory service) {
        tokenService = service;
    }

    public static void putCookie(String name, String value) {
        if (tokenService != null) {
            tokenService.putCookie(name, value);
        }
    }

    /**
     * Sends scene as a post parameter with lastRetry true; the auth header goes into the query map
     * only when getAuthHeader returns one.
     */
    public static void queryAccountInfo(String scene, ApiFactory.Callback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("scene", scene);
        Map<String, String> extra = new HashMap<>();
        HttpHeader header = getAuthHeader(true);
        if (header != null) {
            extra.put(header.getFirst(), header.getSecond());
        }
        sendRequest("https://" + getHost() + "/passport/account/info/v2/", extra, params, true, callback);
    }

    /**
     * Synchronized with init, so keys cannot land in pendingKeys after init has flushed and nulled
     * it; once initialized, keys go straight to the sanitizer.
     */
    public synchronized static void addPendingKeys(Collection<String> keys) {
        if (initialized) {
            TokenSanitizer.getInstance().addKeys(keys);
        } else if (pendingKeys != null) {
            pendingKeys.addAll(keys);
        }
    }

    /**
     * Returns null before init. Afterwards, missing params or header maps are created, then each
     * interceptor's map for access is merged in order, so later interceptors overwrite earlier
     * keys and interceptor values replace sanitizer values with the same name.
     */
    public static RequestParams2 getHeaders(String access, @Nullable String token, List<com.bytedance.retrofit2.client.Header> extraHeaders) {
        if (initialized) {
            RequestParams2 params = TokenSanitizer.getInstance().getHeaders(access, token, extraHeaders);
            if (interceptors != null) {
                if (params == null) {
                    params = new RequestParams2();
                }
                if (params.headers == null) {
                    params.headers = new HashMap<>();
                }
                Map<String, String> headers = params.headers;
                for (TokenStore store : interceptors) {
                    if (store != null) {
                        Map<String, String> value = store.readParams(access);
                        if (value != null) {
                            headers.putAll(value);
                        }
                    }
                }
            }
            return params;
        }
        return null;
    }

    @Nullable
    public static Context getContext() {
        if (tokenService != null) {
            return tokenService.getApplicationContext();
        }
        return null;
    }

    /**
     * Assumes a service has been set; unlike the other delegates it has no null check.
     */
    public static String getHost() {
        return tokenService.getHostName();
    }

    /**
     * Clears sanitizer state only after init and does nothing before; the caller gets null in both
     * cases.
     */
    public static TokenMarker resetTokens() {
        if (initialized) {
            TokenSanitizer.getInstance().reset();
        }
        return null;
    }

    public static HttpHeader getAuthHeader(boolean httpsEnabled) {
        return null;
    }

    public static JSONObject getConfig() {
        if (tokenService != null) {
            return tokenService.getConfig();
        }
        return null;
    }

    public static INetwork getNetwork() {
        if (tokenService != null) {
            return tokenService.getNetwork();
        }
        return null;
    }

    public static TokenObject getTokenInfo() {
        if (isInitialized()) {
            return TokenSanitizer.getInstance().getTokenObject();
        }
        return null;
    }

    // 拼接https的完整url
    public static String buildUrl(String s) {
        return "https://" + getHost() + s;
    }

    // 获得当前记录的token
    public static String getToken() {
        // Null both before init and when the sanitizer holds no token object.
        TokenObject info = getTokenInfo();
        if (info != null) {
            return info.token;
        }
        return null;
    }

    /**
     * A second call returns at once. Because addPendingKeys shares this lock, no key can slip into
     * pendingKeys while it is being drained.
     */
    public synchronized static void init(Context context, TokenConfig config) {
        if (initialized) {
            return;
        }
        if (tokenService == null) {
            throw new IllegalStateException("did not call TokenManager.setTokenService()!");
        }
        TokenSanitizer.init(context, config);
        TokenSanitizer.getInstance().setConfig(enabled);
        initialized = true;

        // pendingKeys is nulled after flushing, which is why addPendingKeys checks it for null.
        if (pendingKeys.size() != 0) {
            TokenSanitizer.getInstance().addKeys(pendingKeys);
            pendingKeys.clear();
            pendingKeys = null;
        }
        ComplaintSource.init();
    }

    public static void onLoginStatusChanged(boolean status) {
        if (sessionListener != null) {
            sessionListener.onLoginStatus(status);
        }
    }


    public static boolean isInitialized() {
        return initialized;
    }

    public static boolean hasLoginError() {
        return loginError;
    }

    public static boolean isLoggedIn() {
        if (tokenService != null) {
            return tokenService.isLoggedIn();
        }
        return false;
    }

    @SuppressLint("MissingPermission")
    public static boolean isNetworkConnected() {
        // Returns false with no context or on any exception from the lookup; otherwise true only
        // when an active network exists and reports connected.
        Context ctx = getContext();
        if (ctx == null) {
            return false;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = PrivacyApiHooks.getActiveNetworkInfo(cm, new codepoint.CodePointInfo("dzBzEhEpEcvSUUUuTBbKco0nino4eVEjSCTRZngWb97dUSY=", null));
            return networkInfo != null && networkInfo.isConnected();
        } catch (Exception e) {
            return false;
        }
    }


    public static void logMessage(int level, String tag, String msg) {
        if (logger != null) {
            logger.log(level, tag, msg);
        }
    }

    public static void logDebug(String tag, String msg) {
        logMessage(Log.DEBUG, tag, msg);
    }

    /**
     * Clears tokens, then reports a SessionExpiredLogout error whose throwable and message both
     * carry the error_case map, then posts the logout request with the caller's callback.
     */
    public static void handleSessionExpired(String caller, Object tokenMarker, ApiFactory.Callback callback) {
        resetTokens();
        HashMap<String, String> map = new HashMap<>();
        map.put("error_case", "getLogoutProcessor = null");
        Throwable e = new Throwable(map.toString());
        reportError("SessionExpiredLogout", e, map.toString(), map, true);
        logout(caller, callback);
    }

    public static void onEvent(String tag, JSONObject object) {
        if (tokenService != null) {
            tokenService.onEvent(tag, object);
        }
    }

    public static void handleError(Throwable e) {
    }

    /**
     * Does nothing before init; each non-null interceptor receives the url and response headers
     * after the sanitizer has processed them.
     */
    public static void notifyResponse(String url, RequestParams2 requestInfo, headers.HeaderEntry headerEntry, List<KeyValuePair> respHeader) {
        if (initialized) {
            TokenSanitizer.getInstance().notifyResponse(url, requestInfo, headerEntry, respHeader);
            if (interceptors != null) {
                for (TokenStore interceptor : interceptors) {
                    if (interceptor != null) {
                        interceptor.writeParams(url, respHeader);
                    }
                }
            }
        }
    }

    /**
     * Posts logout_from with no query params and lastRetry false. The session listener's onLogout
     * runs only on failure, after the caller's callback; a success reaches only the callback.
     */
    private static void logout(final String logoutFrom, final ApiFactory.Callback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("logout_from", logoutFrom);
        sendRequest("https://" + getHost() + "/passport/user/logout/", null, map, false, new ApiFactory.Callback() {
            @Override
            public void onSuccess(ApiFactory.Response response) {
                if (callback != null) {
                    callback.onSuccess(response);
                }
            }

            @Override
            public void onFailure(ApiFactory.Response response) {
                if (callback != null) {
                    callback.onFailure(response);
                }

                if (sessionListener != null) {
                    sessionListener.onLogout(logoutFrom);
                }
            }
        });
    }

    /**
     * The report is dropped when no reporter has been registered.
     */
    public static void reportError(String event_name, Throwable throwable, String message, Map<String, String> extra, boolean eliminate) {
        if (errorReporter != null) {
            errorReporter.report(event_name, throwable, message, extra, eliminate);
        }
    }

    /**
     * onLogout receives the logout_from value; onLoginStatus is driven by onLoginStatusChanged.
     */
    public interface SessionListener {
        void onLogout(String logoutFrom);

        void onLoginStatus(boolean isLogin);
    }

    public interface ErrorReporter {
        void report(String event_name, Throwable throwable, String message, Map<String, String> extra, boolean eliminate);
    }

    /**
     * Levels follow the android.util.Log constants, as logDebug passes Log.DEBUG.
     */
    public interface Logger2 {
        void log(int level, String tag, String msg);
    }
}
