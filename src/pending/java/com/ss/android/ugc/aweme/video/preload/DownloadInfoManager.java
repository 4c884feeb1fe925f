/*
 * Keeps a process-wide record of completed download samples. Each sample holds byte count, elapsed
 * time and start time, and is appended to a lock-guarded list capped by an A/B-test setting.
 */
package com.ss.android.ugc.aweme.video.preload;

import android.text.TextUtils;
import android.util.LruCache;

import app.compat.CompatHelper;
import app.prefs.AbTestConfig;

import java.util.LinkedList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Eagerly created singleton: the static initializer builds the only instance, and getInstance
 * returns it.
 */
public class DownloadInfoManager {
    private static final DownloadInfoManager instance;
    /**
     * Guards downloadInfos, which addDownloadInfo may reach from several threads.
     */
    private Object lock;
    private LruCache<String, PreloadSessionManager.PreloadSession> sessionCache;
    private LinkedList<DataStore> downloadInfos;

    static {
        instance = new DownloadInfoManager();
    }

    private DownloadInfoManager() {
        this.lock = new Object();
        this.sessionCache = new LruCache<String, PreloadSessionManager.PreloadSession>(100);
        this.downloadInfos = new LinkedList<DataStore>();
    }

    public static DownloadInfoManager getInstance() {
        return DownloadInfoManager.instance;
    }

    /**
     * The first argument is the downloaded byte count, the second the cost in milliseconds, and
     * the string an optional JSON payload. A non-positive byte count or cost discards the sample
     * before any parsing.
     */
    public void addDownloadInfo(final long n, final long n2, final String s) {
        if (n <= 0L) {
            return;
        }
        if (n2 <= 0L) {
            return;
        }
        long n3 = 0L;
        if (!TextUtils.isEmpty((CharSequence)s)) {
            try {
                // optLong returns 0 when the key is absent, which leads to the same fallback as a
                // parse failure.
                n3 = new JSONObject(s).optLong("start_timestamp");
            }
            catch (JSONException ex) {
                CompatHelper.logInfo("DownloadInfoManager", "start_timestamp error!!");
                n3 = 0L;
            }
        }
        long currentTimeMillis;
        // Without a usable timestamp, the start is estimated by subtracting the cost from the
        // current time; e.g. cost 200 ms at clock 10000 gives a start of 9800.
        if ((currentTimeMillis = n3) == 0L) {
            currentTimeMillis = System.currentTimeMillis() - n2;
        }
        // Drops samples whose derived start is not positive, such as a negative start_timestamp in
        // the JSON.
        if (currentTimeMillis <= 0L) {
            return;
        }
        CompatHelper.logInfo("DownloadInfoManager", "addDownloadInfo,downloadBytes = " + n + "B,costTime = " + n2 + "ms , rangeStartTime = " + currentTimeMillis);
        final DataStore dataStore;
        dataStore = new DataStore(n2, n, currentTimeMillis);
        synchronized (this.lock) {
            // Because the check is <= rather than <, the list can hold one entry more than
            // getMaxDownloadInfoCount before further samples are ignored.
            if (this.downloadInfos.size() <= AbTestConfig.INSTANCE.getMaxDownloadInfoCount()) {
                this.downloadInfos.add(dataStore);
            }
        }
    }
}
