/*
 * Holds one media item's cache key, URL list, preload size and optional custom path and context,
 * and turns them into a JSON object for a preload strategy. The setters replace fields in place,
 * and toStrategyJsonObject reads whatever values are current when it is called.
 */
package com.ss.ttvideoengine.preload;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class StrategyMediaURLItem {
    private String mKey;
    private long mPreloadSize;
    private String mCustomPath = null;
    private String mContext = null;

    public String getContext() {
        return mContext;
    }

    public String getCustomPath() {
        return mCustomPath;
    }

    public String getKey() {
        return mKey;
    }

    public long getPreloadSize() {
        return mPreloadSize;
    }

    public String[] getUrls() {
        return mUrls;
    }

    /**
     * Kept in the given order; the JSON "urls" array copies the same order.
     */
    private String[] mUrls;

    public void setContext(String mContext) {
        this.mContext = mContext;
    }

    public void setCustomPath(String mCustomPath) {
        this.mCustomPath = mCustomPath;
    }

    public void setKey(String mKey) {
        this.mKey = mKey;
    }

    public void setPreloadSize(long mPreloadSize) {
        this.mPreloadSize = mPreloadSize;
    }

    public void setUrls(String[] mUrls) {
        this.mUrls = mUrls;
    }

    /**
     * Custom path and context start as null, so they stay out of the JSON until set.
     */
    public  StrategyMediaURLItem(String mKey, String[] mUrls, long mPreloadSize) {
        this.mKey = mKey;
        this.mPreloadSize = mPreloadSize;
        this.mUrls = mUrls;
    }

    /**
     * Returns null when the key is null or empty, or when any exception is thrown while building,
     * such as a null URL array.
     */
    public JSONObject toStrategyJsonObject() {
        JSONObject jsonObject = null;

        try {
            if (TextUtils.isEmpty(mKey)) {
                return null;
            }

            jsonObject = new JSONObject();
            JSONArray mArray = new JSONArray();
            for(String url : mUrls) {
                mArray.put(url);
            }
            jsonObject.put("urls", mArray);
            jsonObject.put("key", mKey);
            // Null and empty strings both count as absent here, so the field is left out.
            if (!TextUtils.isEmpty(mCustomPath)) {
                jsonObject.put("custom_path", mCustomPath);
            }
            if (!TextUtils.isEmpty(mContext)) {
                jsonObject.put("context", mContext);
            }
            // Always written, even when it is zero.
            jsonObject.put("preload_size", mPreloadSize);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return jsonObject;
    }
}
