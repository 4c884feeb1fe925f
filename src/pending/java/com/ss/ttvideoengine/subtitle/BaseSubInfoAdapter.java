/*
 * Holds the state shared by subtitle adapters that receive player subtitle events through SubInfo:
 * a weakly held listener of type T, a weakly held event logger, an enable flag and a cache size.
 * Subclasses read these fields to decide whether, and in what form, to forward each event. Because
 * the listener is held weakly, the caller must keep its own strong reference or events stop
 * reaching it.
 */
package com.ss.ttvideoengine.subtitle;

import androidx.annotation.NonNull;

import com.ss.ttm.player.SubInfo;
import com.ss.ttvideoengine.TTVideoEngineInterface;
import com.ss.ttvideoengine.log.IVideoEventLogger;
import com.ss.ttvideoengine.utils.TTVideoEngineLog;

import java.lang.ref.WeakReference;

public abstract class BaseSubInfoAdapter<T> extends SubInfo {
    protected TTVideoEngineInterface mEngineInterface;
    @NonNull
    protected WeakReference<IVideoEventLogger> mLoggerRef;
    @NonNull
    protected WeakReference<T> mListenerRef = new WeakReference(null);
    protected long mSubTitleCacheSize;
    protected int mEnableSub;

    public BaseSubInfoAdapter(IVideoEventLogger loggerRef, TTVideoEngineInterface engineInterface) {
        this.mLoggerRef = new WeakReference(loggerRef);
        this.mEngineInterface = engineInterface;
        TTVideoEngineLog.d("BaseSubInfoAdapter", "" + this.mEngineInterface);
    }

    public T getListener() {
        return this.mListenerRef.get();
    }

    public void setListener(T listener) {
        this.mListenerRef = new WeakReference(listener);
    }

    public void setEnable(int isEnable) {
        this.mEnableSub = isEnable;
    }

    public int isEnable() {
        return this.mEnableSub;
    }

    public void setCacheSize(long cacheSize) {
        this.mSubTitleCacheSize = cacheSize;
    }

    public long getCacheSize() {
        return this.mSubTitleCacheSize;
    }
}
