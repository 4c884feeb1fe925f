/*
 * Runs verification challenges for retried requests and sends plain synchronous HTTP calls through
 * the retrofit2 client. registerInterceptor installs one of two retry filters under the
 * "oec-verify" key. When a request's params carry that key, the filter runs a verification through
 * VerifyCore and returns whether to retry, plus any "x-tt-token" header to add. The newer filter
 * lets concurrent requests on the same current CacheItem share one verification: the item's lock
 * guards the ticket and counter, and the verifying set together with the item's wait lock and
 * condition hands the single outcome to every waiter. The legacy filter starts its own
 * verification for each request and blocks on a latch. getSync and postSync return the body bytes
 * or an empty array, and addVersionHeader registers an interceptor that adds a fixed SDK version
 * header.
 */
package app.elvirio;

import android.net.Uri;

import com.bytedance.retrofit2.SsResponse;
import com.melritix.elvirio.melveren.INetworkApi;

import verify.CacheItem;
import app.verify.VerifyCallback;
import app.verify.VerifyCore;
import app.verify.VerifyLogger;

import model.VerifyRequestInfo;

import report.AnalyticsHelper;
import report.RequestCallbacks;

import retry.RetryFilters;
import retry.RetryResult;

import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.client.Request;

import response.ResponseBody;
import response.TypedBody;

import app.registry.ServiceLocator;

import com.bytedance.retrofit2.intercept.Interceptor;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;

public class ElviRioApi {

    /**
     * Sink passed to AnalyticsHelper.Tracker.track by both filters: onEvent forwards every
     * argument unchanged to VerifyLogger.logEvent, and onError does nothing.
     */
    static RequestCallbacks.HttpCallback eventLogger = new RequestCallbacks.HttpCallback() {
        @Override
        public void onEvent(String event, String tag, String value, int code, int counter, int status, int type, String extra) {
            VerifyLogger.logEvent(event, tag, value, code, counter, status, type, extra);
        }

        @Override
        public void onError(int code, String extra, long timestamp, String service, int errorCode, String message, String stack) {
        }
    };
    /**
     * Items whose verification is still running; the callback takes its item out before waking the
     * waiters.
     */
    static final Set<CacheItem> verifying = Collections.newSetFromMap(new ConcurrentHashMap<CacheItem, Boolean>());
    /**
     * Shared-verification filter. It returns (false, empty headers) when the oec-verify value is
     * missing or empty, when there is no current item, on a ticket conflict or when the item's
     * count limit is reached; otherwise it joins or starts the verification and returns its
     * outcome.
     */
    static RetryFilters.RetryFilter verifyInterceptor = new RetryFilters.RetryFilter() {
        @Override
        public RetryResult filter(String url, List<Header> headers, Map<String, List<String>> params) {
            final Map<String, String> header = new HashMap<>();
            // A one-element array so the anonymous callback below can write to it, since captured
            // locals must be effectively final.
            final boolean[] isSuccess = {false};
            if (params.containsKey("oec-verify")) {
                List<String> temp = params.get("oec-verify");
                if (temp == null || temp.isEmpty()) {
                    return new RetryResult(false, header);
                }
                // Only the first oec-verify value is parsed into the request info.
                String data = temp.get(0);
                final VerifyRequestInfo info = new VerifyRequestInfo(data);
                Uri uri = Uri.parse(url);
                String paths = "";
                // Uses an empty path when the URL has none.
                info.path = uri.getPath() != null ? uri.getPath() : paths;
                final CacheItem item = VerifyCore.getInstance().getCurrentItem();
                if (item == null) {
                    return new RetryResult(false, header);
                }
                String action = info.getAction();
                String userId = info.getUserId();
                String token = info.getToken();
                int flags = info.getFlags();
                // Defaults to false; only a Boolean stored under "useSView" in the item's extras
                // changes it. It is logged as 1 or 0.
                boolean useSView = false;
                if (item.getExtras() != null) {
                    Object v = item.getExtras().get("useSView");
                    if (v instanceof Boolean) {
                        useSView = ((Boolean) v).booleanValue();
                    }
                }
                VerifyLogger.logVerifyStart(action, userId, token, useSView ? 1 : 0, flags);
                // The item lock guards the ticket and count so that concurrent requests agree on
                // who starts the verification.
                item.getLock().lock();
                boolean isDefault = false;
                try {
                    // A request passes this check when no ticket is set or when its token matches
                    // the ticket. A different token means another verification holds the item, so
                    // the request is rejected without waiting.
                    if (item.getTicket() != null && !item.getTicket().equals(info.getToken())) {
                        VerifyLogger.logVerifyFailure(info, VerifyLogger.VerifyErrorCode.VERIFY_POP_CONFLICT_ERROR.getCode(), 0, null, null);
                        if (info.getAction().equals("login")) {
                            AnalyticsHelper.Tracker.track(eventLogger, info.getAppId(), 9
                                    , info.getUserId(), info.getToken(), info.getAction());
                        }
                        return new RetryResult(false, header);
                    } else if (item.getCount() >= item.maxVerifyCount) {
                        VerifyLogger.logVerifyFailure(info, VerifyLogger.VerifyErrorCode.VERIFY_POP_DUP_VERIFY_OVER_COUNT.getCode(), 0, null, info.getToken());
                        if (info.getAction().equals("login")) {
                            AnalyticsHelper.Tracker.track(eventLogger, info.getAppId(), 9
                                    , info.getUserId(), info.getToken(), info.getAction());
                        }
                        return new RetryResult(false, header);
                    } else {
                        // Count 0 means no request is in flight for this item, so this request
                        // becomes the one that starts the verification.
                        if (item.getCount() == 0) {
                            isDefault = true;
                        }
                        if (isDefault) {
                            item.setTicket(info.getToken());
                            // The item is added to verifying while the lock is still held and
                            // before verify is called, so the wait loop below cannot miss a
                            // verification that is running.
                            verifying.add(item);
                        }
                        item.setCount(item.getCount() + 1);
                    }
                } finally {
                    // The unlock sits in finally so that the early returns inside the try still
                    // release the lock.
                    item.getLock().unlock();
                }
                // Only the first request for a ticket starts the verification; the others wait for its outcome.
                if (isDefault) {
                    // The callback sets the shared result under the wait lock, marks the verification
                    // finished and wakes every waiter, so all requests see one outcome.
                    VerifyCore.getInstance().verify(item.getUrl(), info, new VerifyCallback() {
                        @Override
                        public void onSuccess(int code, JSONObject data) {
                            // The token from the response is stored on the item rather than in
                            // this request's header map, so every waiting request can read it
                            // after waking.
                            item.getWaitLock().lock();
                            item.setVerifyPassed(true);
                            isSuccess[0] = true;
                            if (data != null && data.has("x-tt-token")) {
                                item.setToken(data.optString("x-tt-token"));
                            }
                            // Removal happens under the wait lock before signalAll, so each woken
                            // waiter re-checks verifying, finds the item gone and leaves its loop.
                            verifying.remove(item);
                            try {
                                item.getWaitCondition().signalAll();
                            } finally {
                                item.getWaitLock().unlock();
                            }
                        }

                        @Override
                        public void onFailure(int code, JSONObject data) {
                            // On failure the passed flag is cleared and waiters are released in
                            // the same way, so they all return false.
                            item.getWaitLock().lock();
                            item.setVerifyPassed(false);
                            verifying.remove(item);
                            try {
                                item.getWaitCondition().signalAll();
                            } finally {
                                item.getWaitLock().unlock();
                            }
                        }
                    });
                } else {
                    // A request that joined a running verification logs a wait code, plus a
                    // tracker event for login, and then waits like the first request.
                    VerifyLogger.logVerifyFailure(info, VerifyLogger.VerifyErrorCode.VERIFY_POP_DUP_VERIFY_WAIT.getCode(), 0, null, info.getToken());
                    if (info.getAction().equals("login")) {
                        AnalyticsHelper.Tracker.track(eventLogger, info.getAppId(), 9
                                , info.getUserId(), info.getToken(), info.getAction());
                    }
                }
                item.getWaitLock().lock();
                try {
                    // Waits only while the verification runs, so a callback that came first is not
                    // waited for; an interrupt ends the wait and the stored result is read as is.
                    while (verifying.contains(item)) {
                        item.getWaitCondition().await();
                    }
                } catch (InterruptedException e) {
                } finally {
                    item.getWaitLock().unlock();
                }
                // The result is read from the item, not from the callback's local array, so the
                // starter and every joiner get the same outcome.
                isSuccess[0] = item.isVerifyPassed();
                if (isSuccess[0] && item.getToken() != null) {
                    header.put("x-tt-token", item.getToken());
                }
                // Each finished request gives back its slot, never going below zero. When the last
                // one leaves, the ticket is cleared so a new token can start a round. Example: two
                // joined requests take the count from 2 to 1 to 0, and the ticket becomes null.
                item.getLock().lock();
                item.setCount(Math.max(0, item.getCount() - 1));
                if (item.getCount() == 0) {
                    item.setTicket(null);
                }
                item.getLock().unlock();
            }
            // Without an oec-verify param this returns false with an empty header map.
            return new RetryResult(isSuccess[0], header);
        }

        @Override
        public RetryResult filterHeaders(Map<String, List<String>> headers) {
            return null;
        }
    };
    /**
     * Per-request filter: every request carrying oec-verify starts its own verification, with no
     * ticket or count sharing, and blocks until one of the callbacks counts the latch down.
     */
    static RetryFilters.RetryFilter legacyVerifyInterceptor = new RetryFilters.RetryFilter() {
        @Override
        public RetryResult filter(String url, List<Header> headers, Map<String, List<String>> params) {
            final Map<String, String> header = new HashMap<>();
            final boolean[] isSuccess = {false};
            final CountDownLatch latch = new CountDownLatch(1);
            if (params.containsKey("oec-verify")) {
                List<String> values = params.get("oec-verify");
                if (values == null || values.size() < 1) {
                    return new RetryResult(false, header);
                }
                String data = values.get(0);
                final VerifyRequestInfo info = new VerifyRequestInfo(data);
                Uri uri = Uri.parse(url);
                String paths = "";
                info.path = uri.getPath() != null ? uri.getPath() : paths;
                final CacheItem item = VerifyCore.getInstance().getCurrentItem();
                if (item == null) {
                    return new RetryResult(false, header);
                }
                String action = info.getAction();
                String userId = info.getUserId();
                String token = info.getToken();
                int flags = info.getFlags();
                boolean useSView = false;
                if (item.getExtras() != null) {
                    Object v = item.getExtras().get("useSView");
                    if (v instanceof Boolean) {
                        useSView = ((Boolean) v).booleanValue();
                    }
                }
                VerifyLogger.logVerifyStart(action, userId, token, useSView ? 1 : 0, flags);
                VerifyCore.getInstance().verify(item.getUrl(), info, new VerifyCallback() {
                    @Override
                    public void onSuccess(int code, JSONObject data) {
                        // On success the token is put straight into this request's own header map.
                        isSuccess[0] = true;
                        if (data != null && data.has("x-tt-token")) {
                            header.put("x-tt-token", data.optString("x-tt-token"));
                        }
                        latch.countDown();
                    }

                    @Override
                    public void onFailure(int code, JSONObject data) {
                        latch.countDown();
                    }
                });
                try {
                    // Blocks until a callback fires. An interrupt only prints the stack trace, and
                    // the method then returns whatever isSuccess holds, which is false unless
                    // success was already reported.
                    latch.await();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            return new RetryResult(isSuccess[0], header);
        }

        @Override
        public RetryResult filterHeaders(Map<String, List<String>> headers) {
            return null;
        }
    };

    /**
     * Builds a one-entry header map. For each request, the interceptor copies the original
     * headers, appends these entries and proceeds with the rebuilt request. Each call creates and
     * registers a new interceptor.
     */
    public static void addVersionHeader() {
        Map<String, String> header = new HashMap<>();
        header.put("oec-vc-sdk-version", "3.2.1.i18n");
        Interceptor intercept = new Interceptor() {
            @Override
            public SsResponse intercept(Interceptor.Chain chain) throws Exception {
                Request request = chain.request();
                List<Header> headers = new LinkedList<>();
                headers.addAll(request.getHeaders());
                for (String key : header.keySet()) {
                    headers.add(new Header(key, header.get(key)));
                }
                return chain.proceed(request.toBuilder().addHeaders(headers).build());
            }
        };
        ServiceLocator.addInterceptor(intercept);
    }

    /**
     * Looks up the provider for this URL and takes its INetworkApi service.
     */
    private static INetworkApi getNetworkApi(String url) {
        return ServiceLocator.getProvider(url).get(INetworkApi.class);
    }

    /**
     * Executes a GET synchronously. Only when resp.b() equals 200 is the stream from resp.a() read
     * fully and closed. Any other value, or any exception, yields an empty array. The call is
     * cancelled in finally on every path.
     */
    public static byte[] getSync(String url, String userId, Map<String, String> params, Map<String, String> headers) {
        List<Header> cookieHeaders = toRequestHeaders(headers);
        com.bytedance.retrofit2.Call<ResponseBody> call = getNetworkApi(url).doGet(true, url, params, cookieHeaders);
        try {
            SsResponse<ResponseBody> resp = call.execute();
            if (resp.b() == 200) {
                InputStream in = resp.a().getStream();
                try {
                    return readStream(in);
                } finally {
                    in.close();
                }
            }
        } catch (Exception e) {
        } finally {
            if (call != null) {
                call.cancel();
            }
        }
        return new byte[0];
    }

    /**
     * Same flow as getSync, but sends the raw body wrapped in a TypedBody as a POST with the given
     * query map.
     */
    public static byte[] postSync(String url, String userId, Map<String, String> query, byte[] body, Map<String, String> headers) {
        List<Header> nativeHeaders = toRequestHeaders(headers);
        com.bytedance.retrofit2.Call<ResponseBody> call = getNetworkApi(url).doPost(url, query, new TypedBody(null, body), nativeHeaders);
        try {
            SsResponse<ResponseBody> resp = call.execute();
            if (resp.b() == 200) {
                return readStream(resp.a().getStream());
            }
        } catch (Exception e) {
        } finally {
            if (call != null) {
                call.cancel();
            }
        }
        return new byte[0];
    }

    /**
     * Copies the stream in chunks of up to 1024 bytes until read returns -1. For example, a
     * 2500-byte stream could arrive as 1024, 1024 and 452 bytes. The stream is not closed here.
     */
    private static byte[] readStream(InputStream inputStream) throws IOException {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        while (true) {
            int cursor = inputStream.read(buffer);
            if (cursor == -1) {
                return outputStream.toByteArray();
            }
            outputStream.write(buffer, 0, cursor);
        }
    }

    /**
     * Chooses the shared filter when isSettingV2 is true and the legacy filter otherwise, both
     * under the same key. A null argument throws on unboxing. If addFilter returns false, an init
     * error is logged.
     */
    public static void registerInterceptor(Boolean isSettingV2) {
        boolean result;
        if (isSettingV2.booleanValue()) {
            result = RetryFilters.addFilter("oec-verify", verifyInterceptor);
        } else {
            result = RetryFilters.addFilter("oec-verify", legacyVerifyInterceptor);
        }
        if (!result) {
            VerifyLogger.logInitError(VerifyLogger.InitError.SDK_INIT_ADD_RETRY_FILTER_ERROR.getCode());
        }
    }

    /**
     * A null map gives an empty list, and the header order follows the map's key iteration.
     */
    private static List<Header> toRequestHeaders(Map<String, String> headers) {
        List<Header> nativeHeaders = new LinkedList<>();
        if (headers != null) {
            for (String key : headers.keySet()) {
                nativeHeaders.add(new Header(key, headers.get(key)));
            }
        }
        return nativeHeaders;
    }
}
