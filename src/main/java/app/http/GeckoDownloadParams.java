/*
 * Mutable holder for one download's record (name, priority, timings, byte counts, status, flags,
 * retry counts and extra JSON), with field defaults and no logic of its own.
 */
package app.http;

import org.json.JSONObject;

import java.util.List;

/**
 * <p/>
 * 需要记录的参数放在这
 */
public class GeckoDownloadParams {

    public String name;

    public int priority;

    /**
     * Defaults to -1, unlike the other numeric fields here.
     */
    public int level = - 1;

    public long startTime;

    public long endTime;

    public long totalBytes;

    public int statusCode;

    public boolean success;

    public boolean finished = false;

    public int type;

    public boolean enabled;

    public boolean fromCache;

    /**
     * Starts as an empty object, so callers can add keys without a null check; extras below starts
     * null.
     */
    public JSONObject extraJson = new JSONObject();


    public boolean debug = true;

    @Deprecated
    public boolean cached = true;

    public long dnsTime;
    public long connectTime;
    public long sendTime;
    public long waitTime;
    public long receiveTime;

    public int retryCount;


    public boolean flagged = false;
    public boolean cancelled = false;
    public List<FallbackEntry> extras;
    public boolean finishedFlag = false;
    public int retry = 0;
    public boolean flagOn = true;
    public boolean flagOff = false;

    public GeckoDownloadParams() {
    }

    public static class FallbackEntry {
        public String key;
        public String value;

        public FallbackEntry(String k, String v) {
            this.key = k;
            this.value = v;
        }

        @Override
        public FallbackEntry clone() {
            return new FallbackEntry(this.key, this.value);
        }
    }

}
