/*
 * Holds process-wide static state for a monitoring SDK: JSON headers keyed by numeric app id,
 * merged common request parameters, the first application context, and an exclusive file lock.
 * putHeader fills the header map, which getHeader, getFirstHeader and getCommonParams read;
 * getCommonParams copies a numeric device_id from it into the common parameters. postRequest sends
 * a POST through an HTTP service from a static lookup, or through a default implementation. Every
 * method that changes state is synchronized on the class.
 */
package apm.core;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.framwork.core.sdklib.apm6.http.DefaultTTNetImpl;
import com.bytedance.services.apm.api.IHttpService;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

import apmhttp.HttpResponse;
import apmhttp.HttpSettings;
import apmlog.ApmLog;

public class ApmGlobals {
    private static final ConcurrentHashMap<Long, JSONObject> headers = new ConcurrentHashMap();
    /**
     * Volatile; once true, tryAcquireLock returns true without reopening the lock file.
     */
    private static volatile boolean lockAcquired = false;
    private static Map<String, String> commonParams;
    private static volatile Context context;

    private static FileLock fl;
    private static boolean ready;
    private static volatile String sdkVersion = "";

    public static boolean isEnabled() {
        return false;
    }

    public static ApmSettings getSettings() {
        return null;
    }

    public static HttpSettings getHttpSettings() {
        return null;
    }

    public static String getSdkVersion() {
        return sdkVersion;
    }

    public static Context getContext() {
        return context;
    }

    public static boolean isReady() {
        return ready;
    }

    public static HttpResponse postRequest(String url, Map<String, String> headers, byte[] body) throws Exception {
        // When the lookup yields null, the default implementation is used, so a POST is still
        // attempted.
        IHttpService httpSend = com.bytedance.framwork.core.sdkmonitor.e_2.m();
        if (httpSend == null) {
            httpSend = new DefaultTTNetImpl();
        }

        HttpResponse doPost = httpSend.doPost(url, body, headers);
        return doPost;
    }

    public static synchronized JSONObject getFirstHeader() {
        // "First" follows ConcurrentHashMap iteration order, not insertion order; returns null
        // when no header is stored.
        Iterator iterator = headers.keySet().iterator();
        if (iterator.hasNext()) {
            return (JSONObject)headers.get((Long)iterator.next());
        }

        return null;
    }

    public static synchronized JSONObject getHeader(long appId) {
        return (JSONObject)headers.get(appId);
    }

    // Takes an exclusive lock on the lock file; the lock is kept for the process lifetime.
    public static synchronized boolean tryAcquireLock() {
        try {
            // After one success, repeated calls skip all file work.
            if (!lockAcquired) {
                File lock = LockFiles.getLockFile();
                if (!lock.exists()) {
                    lock.createNewFile();
                }
                FileChannel fc = new RandomAccessFile(lock, "rw").getChannel();
                if (fc != null) {
                    // tryLock does not block; it returns null when another process already holds
                    // the lock.
                    fl = fc.tryLock();
                    if (fl != null) {
                        lockAcquired = fl.isValid();
                    }
                    if (!lockAcquired) {
                        // Closing on failure lets a later call retry with a fresh channel.
                        fc.close();
                    }
                }
            }
        } catch (Throwable e) {
            // Any I/O error reports false and leaves lockAcquired unchanged.
            return false;
        }

        return lockAcquired;
    }

    public static synchronized void addCommonParams(Map<String, String> newCommonParams) {
        // Null or empty input is ignored, so commonParams stays null until the first non-empty map
        // arrives.
        if (newCommonParams != null && !newCommonParams.isEmpty()) {
            if (commonParams == null) {
                commonParams = new HashMap();
            }

            commonParams.putAll(newCommonParams);
            // "aid" is dropped after merging, e.g. {"aid":"1","os":"android"} stores only os.
            commonParams.remove("aid");
        }
    }

    // Without a device_id, take the first numeric one found in the stored headers.
    public static synchronized Map<String, String> getCommonParams() {
        if (!TextUtils.isEmpty((CharSequence)commonParams.get("device_id"))) {
            return commonParams;
        }
        Iterator iterator = headers.keySet().iterator();
        while (iterator.hasNext()) {
            JSONObject header = headers.get(iterator.next());
            if (header == null) {
                continue;
            }
            try {
                // The parse only checks that the value is numeric; the original string is stored.
                // With headers holding "x" then "42", "x" throws and "42" is kept, so later calls
                // return early.
                Long.parseLong(header.optString("device_id"));
                commonParams.put("device_id", header.optString("device_id"));
                break;
            } catch (Throwable throwable) {
                continue;
            }
        }
        return commonParams;
    }

    public static synchronized void setContext(Context context) {
        // The first non-null context wins, and later calls are ignored; passing null leaves the
        // slot open.
        if (ApmGlobals.context == null) {
            ApmGlobals.context = context;
            return;
        }
    }

    public static synchronized void putHeader(String appId, JSONObject header) {
        try {
            // "1234" is stored under 1234L. A non-numeric id, or a null header (ConcurrentHashMap
            // rejects nulls), throws and is only logged.
            headers.put(Long.parseLong(appId), header);
        } catch (Exception e) {
            ApmLog.error("APM-SDK", "setHeader", e);
        }
    }
}
