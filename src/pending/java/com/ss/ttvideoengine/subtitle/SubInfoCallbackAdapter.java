/*
 * Forwards player subtitle events to a SubInfoCallBack listener, turning each event into the
 * string or JSON form the listener takes. Each handler, apart from the deprecated switch overload,
 * forwards only when the weakly held listener is still reachable and the enable flag is positive.
 * Otherwise it logs an error and drops the event. Successful load completions also record the
 * subtitle-thread feature on the logger if the logger is still reachable.
 */
package com.ss.ttvideoengine.subtitle;

import com.ss.ttvideoengine.SubInfoCallBack;
import com.ss.ttvideoengine.TTVideoEngineInterface;
import com.ss.ttvideoengine.log.IVideoEventLogger;
import com.ss.ttvideoengine.utils.TTVideoEngineLog;

import org.json.JSONException;
import org.json.JSONObject;

public class SubInfoCallbackAdapter<T extends SubInfoCallBack> extends BaseSubInfoAdapter<T> {
    private static final String TAG = "SubInfoCallbackAdapter";

    public SubInfoCallbackAdapter(IVideoEventLogger loggerRef, TTVideoEngineInterface engineInterface) {
        super(loggerRef, engineInterface);
    }

    @Override
    protected void onSubInfoCallback(int trackIndex, int pts, String info) {
        if (mListenerRef.get() != null && mEnableSub > 0) {
            // Packs the separate info and pts arguments into one JSON string, e.g. info "hi" and
            // pts 1200 give {"info":"hi","pts":1200}; if a put fails, the event is dropped.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("info", info);
                jsonObject.put("pts", pts);
            } catch (JSONException e) {
                TTVideoEngineLog.e(TAG, "put content field failed");
                return;
            }
            TTVideoEngineLog.d(TAG, "subtitle: callback: " + info);
            mListenerRef.get().onSubInfoCallback(trackIndex, jsonObject.toString());
        } else {
            TTVideoEngineLog.e(TAG, "mSubInfoCallBack is null");
        }
    }

    @Override
    protected void onSubInfoCallback2(int trackIndex, String info) {
        if (mListenerRef.get() != null && mEnableSub > 0) {
            mListenerRef.get().onSubInfoCallback(trackIndex, info);
            TTVideoEngineLog.d(TAG, "subtitle: callback2: " + info);
        } else {
            TTVideoEngineLog.e(TAG, "mSubInfoCallBack is null or mEnableSub == 0");
        }
    }

    @Override
    protected void onSubLoadFinished(int ret) {
        if (mListenerRef.get() != null && mEnableSub > 0) {
            TTVideoEngineLog.d("SubInfoCallbackAdapter", "subtitle call back: finished old did call back");
            // Any nonnegative ret counts as success, and the listener sees only 1 or 0, so the
            // specific negative error code does not reach it here.
            boolean isSuccess = ret >= 0;
            mListenerRef.get().onSubLoadFinished(isSuccess ? 1 : 0);
            if (isSuccess && mLoggerRef.get() != null) {
                mLoggerRef.get().updateFeaturesCore("sub_thread_enable", 1);
            }
        } else {
            TTVideoEngineLog.e(TAG, "mSubInfoCallBack is null or mEnableSub == 0");
        }
    }

    @Override
    protected void onSubLoadFinished2(int ret, String json) {
        if (mListenerRef.get() != null && mEnableSub > 0) {
            TTVideoEngineLog.d(TAG, "subtitle: call back: finished did call back " + this.mSubTitleCacheSize);
            boolean isSuccess = ret >= 0;
            try {
                JSONObject jsonObject = new JSONObject(json);
                // Success is normalized to code 0 while a failure keeps its own code, e.g. ret -3
                // stores code -3 and the listener gets 0; if json does not parse, the original
                // string is forwarded without code or cache_size.
                jsonObject.put("code", isSuccess ? 0 : ret);
                jsonObject.put("cache_size", this.mSubTitleCacheSize);
                json = jsonObject.toString();
            } catch (JSONException e) {
                TTVideoEngineLog.e(TAG, e.toString());
            }
            mListenerRef.get().onSubLoadFinished2(isSuccess ? 1 : 0, json);
            if (isSuccess && mLoggerRef.get() != null) {
                mLoggerRef.get().updateFeaturesCore("sub_thread_enable", 1);
            }
        } else {
            TTVideoEngineLog.e(TAG, "mSubInfoCallBack is null or mEnableSub == 0");
        }
    }

    @Override
    protected void onSubSwitchCompleted(int seekPos, int subId) {
        TTVideoEngineLog.e(TAG, "onSubSwitchCompleted: deprecated API");
    }

    @Override
    protected void onSubSwitchCompleted(int ret, String json) {
        if (mListenerRef.get() != null && mEnableSub > 0) {
            // Unlike the load handlers, ret is passed through unchanged.
            mListenerRef.get().onSubSwitchCompleted(ret, json);
        } else {
            TTVideoEngineLog.e(TAG, "mSubInfoCallBack is null, mEnableSub:" + mEnableSub);
        }
    }
}
