/*
 * Per-request metrics record: the overrides a through l store timing and status values in fields,
 * bind attaches a g0_2 trace and copies its start times, and newInstance hands out instances from
 * a swappable static factory. Many fields start at -1 to mean not yet set. toHitJson is a
 * standalone helper that turns a comma list into JSON.
 */
package app.http;

import android.text.TextUtils;

import com.bytedance.retrofit2.e0_2;
import com.bytedance.retrofit2.g0_2;
import com.bytedance.retrofit2.v_2;

import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestMetrics<T extends GeckoDownloadParams> implements v_2 {
    /**
     * Volatile so a factory installed by setFactory on one thread is seen by newInstance on
     * another; the default simply builds a plain instance.
     */
    private static volatile Factory factory = new Factory() {
        @Override
        public RequestMetrics create() {
            return new RequestMetrics();
        }
    };

    public T request;

    @Deprecated
    public long sentBytes;
    @Deprecated
    public long receivedBytes;


    public long bytesTotal;

    public boolean finished = false;
    public int errorCode = - 1;

    public boolean retried;

    /**
     * Each instance starts with its own trace built around itself; bind replaces it with a
     * supplied one.
     */
    public g0_2 trace = new g0_2(this);

    @Deprecated
    public String url;
    public String method;

    @Deprecated
    public long createTime = System.currentTimeMillis();
    @Deprecated
    public long timeoutMs = - 1;
    @Deprecated
    public long readyTime = - 1;
    @Deprecated
    public long requestStart;
    @Deprecated
    public long sentTime = - 1;
    @Deprecated
    public long requestEnd;
    @Deprecated
    public long responseStart;
    @Deprecated
    public long responseEnd;
    @Deprecated
    public int statusCode = - 1;
    public boolean success = false;
    @Deprecated
    public long totalTime;
    @Deprecated
    public long sendTime;
    @Deprecated
    public long waitTime;
    @Deprecated
    public long receiveTime;
    @Deprecated
    public long bodyTime;
    @Deprecated
    public long dnsTime;
    @Deprecated
    public long connectTime;

    public int priority = - 1;

    @Deprecated
    public long sslTime;
    @Deprecated
    public final AtomicBoolean closed = new AtomicBoolean(false);
    public boolean reused;

    public int level = - 1;

    public DataStore callback;

    @Deprecated
    public long serverTime;
    @Deprecated
    public long bodySent;

    public String tag = "";
    @Deprecated
    public boolean debug = false;
    @Deprecated
    public String message = "";
    /**
     * Starts empty rather than null, like tag, remoteIp and redirectUrl, so readers need no null
     * checks.
     */
    public JSONObject extras = new JSONObject();
    public boolean cancelled = false;

    public String host;
    public String redirectUrl = "";

    public URL url2;

    public long lastUpdate;
    public String remoteIp = "";
    public boolean fromCache = false;
    public boolean cacheable = false;
    @Deprecated
    public boolean hasCache;
    @Deprecated
    public long cacheTime;
    @Deprecated
    public long lastModified = - 1;
    @Deprecated
    public boolean pending = false;
    @Deprecated
    public long queueTime = - 1;
    public String protocol;
    @Deprecated
    public long expireTime = - 1;
    public boolean reported = false;

    /**
     * Retrieves a new instance of {@link RequestMetrics}, using the factory to
     * create new instances.
     *
     * @return a new {@link RequestMetrics}
     */
    public static RequestMetrics newInstance() {
        // Never sees a null factory, because setFactory ignores null and the default is non-null.
        return factory.create();
    }

    /**
     * Null or empty input gives null; otherwise each comma-separated piece becomes an array entry,
     * e.g. "a,,b," gives {"hit":["a","","b"]}, since split drops trailing empty pieces but keeps
     * inner ones.
     */
    public static JSONObject toHitJson(String hit) {
        if (TextUtils.isEmpty(hit)) {
            return null;
        }

        String[] arr = hit.split(",");
        JSONArray arr2 = new JSONArray();
        for (String h : arr) {
            arr2.put(h);
        }
        JSONObject hits = new JSONObject();
        try {
            hits.put("hit", arr2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return hits;
    }

    /**
     * Set the {@link Factory} used to create instances of
     * {@link RequestMetrics}. A {@code null} factory is ignored.
     *
     * @param factory the factory used to create instances
     */
    public static void setFactory(Factory factory) {
        // Keeps the old factory on null, so a caller cannot leave newInstance without a factory.
        if (factory != null) {
            RequestMetrics.factory = factory;
        }
    }

    /**
     * This override and the ones through l each copy one value into the matching field with no
     * checks or conversion.
     */
    @Override
    public void a(String message) {
        this.message = message;
    }

    @Override
    public void e(long lastModified) {
        this.lastModified = lastModified;
    }

    @Override
    public void b(long dnsTime) {
        this.dnsTime = dnsTime;
    }

    @Override
    public void c(long connectTime) {
        this.connectTime = connectTime;
    }

    @Override
    public void d(long sslTime) {
        this.sslTime = sslTime;
    }

    @Override
    public void f(long sendTime) {
        this.sendTime = sendTime;
    }

    @Override
    public void h(long sentTime) {
        this.sentTime = sentTime;
    }

    @Override
    public void g(long waitTime) {
        this.waitTime = waitTime;
    }

    @Override
    public void i(long receiveTime) {
        this.receiveTime = receiveTime;
    }

    @Override
    public void j(long totalTime) {
        this.totalTime = totalTime;
    }

    @Override
    public void k(long bodySent) {
        this.bodySent = bodySent;
    }

    @Override
    public void l(long bodyTime) {
        this.bodyTime = bodyTime;
    }

    /**
     * Requires trace0 and its E0, E0.a and E0.e to be non-null. trace0.c gets a weak reference so
     * the trace does not keep this object reachable, then this object adopts the trace.
     */
    public void bind(g0_2 trace0) {
        trace0.c = new WeakReference<>(this);

        trace = trace0;

        e0_2.b_2 timing = trace.E0.a;
        // The chained assignment gives createTime and requestStart the same value, overwriting the
        // construction-time clock reading in createTime.
        requestStart = createTime = timing.l;
        // responseStart is not copied raw but passed through trace.a first.
        responseStart = trace.a(timing.n);

        readyTime = trace.E0.e.f;

    }

    /**
     * A factory for creating {@link RequestMetrics} instances.
     */
    public static interface Factory {
        /**
         * Create a new {@link RequestMetrics} instance.
         * <p>
         * Called by {@link RequestMetrics#newInstance()}.
         *
         * @return a new {@link RequestMetrics}
         */
        public RequestMetrics create();

    }
}
