/*
 * Forwards subtitle text events to a SubInfoListener, which takes track index, pts and info as
 * separate arguments, so the JSON variant is parsed back into those fields. Load-finished and
 * switch-completed events are ignored. Events pass only when the weakly held listener is still
 * reachable and the enable flag is positive.
 */
package com.ss.ttvideoengine.subtitle;

import com.ss.ttvideoengine.SubInfoListener;
import com.ss.ttvideoengine.TTVideoEngineInterface;
import com.ss.ttvideoengine.log.IVideoEventLogger;
import com.ss.ttvideoengine.utils.TTVideoEngineLog;

import org.json.JSONException;
import org.json.JSONObject;

public class SubInfoListenerAdapter<T extends SubInfoListener> extends BaseSubInfoAdapter<T> {
    private static final String TAG = "SubInfoListenerAdapter";

    public SubInfoListenerAdapter(IVideoEventLogger loggerRef, TTVideoEngineInterface engineInterface) {
        super(loggerRef, engineInterface);
    }

    @Override
    protected void onSubInfoCallback(int trackIndex, int pts, String info) {
        if (mListenerRef.get() != null && mEnableSub > 0) {
            mListenerRef.get().onSubInfoCallback(trackIndex, pts, info);
            TTVideoEngineLog.d(TAG, "subtitle: listener: " + info);
        } else {
            TTVideoEngineLog.e(TAG, "mSubInfoListener is null");
        }
    }

    @Override
    protected void onSubInfoCallback2(int trackIndex, String json) {
        if (mListenerRef.get() != null && mEnableSub > 0) {
            JSONObject jsonObject;
            try {
                // A string that is not valid JSON is logged and the event dropped.
                jsonObject = new JSONObject(json);
            } catch (JSONException e) {
                TTVideoEngineLog.e(TAG, "construct json failed");
                return;
            }
            // optString and optInt fall back to an empty string and 0 for missing keys, so JSON
            // without "pts" is delivered at pts 0.
            String info = jsonObject.optString("info");
            int pts = jsonObject.optInt("pts");
            mListenerRef.get().onSubInfoCallback(trackIndex, pts, info);
        } else {
            TTVideoEngineLog.e(TAG, "mSubInfoListener is null");
        }
    }

    @Override
    protected void onSubLoadFinished(int ret) {

    }

    @Override
    protected void onSubLoadFinished2(int ret, String json) {

    }

    @Override
    protected void onSubSwitchCompleted(int ret, String json) {

    }

}
