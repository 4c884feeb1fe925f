/*
 * Java side of a native video renderer: initPlayer gives native code a weak reference to this
 * object and a params holder, and keeps the engine ID that native init writes back. Each later
 * call passes that ID so native code targets the same engine. Events from native code arrive
 * through the static notify methods and go to every listener in one class-wide list, so each
 * listener sees events from all instances.
 */
package com.tiktok.ttr.video;

import android.content.Context;
import android.view.Surface;

import androidx.annotation.Keep;

import app.compat.CompatHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

@Keep
public class TTRVideoRender {
    private final String TAG = "TTRVideoRender";

    static {
        CompatHelper.setLogTag("TTR");
    }

    public interface RenderListener {
        void onEvent(int what, int i1, int i2, int i3, int i4);
        void onNotify(int isInitData, String extraData);
    }

    private static ArrayList<RenderListener> registeredListeners = new ArrayList<RenderListener>();

    private long mNativeRenderContext = 0;

    /**
     * Stays -1 until initPlayer returns, so methods called earlier pass -1 to native code.
     */
    private int mEngineId = -1;

    public static void notify(int what, int i1, int i2, int i3, int i4) {
        // Listeners run while the list lock is held: other threads' registrations wait until
        // dispatch ends, and a listener that registers another from inside the callback changes
        // the list mid-iteration, which throws ConcurrentModificationException.
        synchronized (registeredListeners) {
            for (RenderListener listener : registeredListeners) {
                listener.onEvent(what, i1, i2, i3, i4);
            }
        }
    }

    /**
     * A static overload, separate from the no-argument Object.notifyAll(), which still refers to
     * the monitor method.
     */
    public static void notifyAll(int isInitData, String extraData) {
        synchronized (registeredListeners) {
            for (RenderListener listener : registeredListeners) {
                listener.onNotify(isInitData, extraData);
            }
        }
    }

    public TTRVideoRender() {
    }

    public static void registerListener(RenderListener listener) {
        synchronized (registeredListeners) {
            registeredListeners.add(listener);
            CompatHelper.logPlain("TTRPlayer", "ITTRPlayerListener size = " + registeredListeners.size());
        }
    }

    public int initPlayer(Context context, Surface surface, int width, int height, int renderType) {
        // The weak reference lets native code refer back to this object without keeping it
        // reachable.
        WeakReference weakContext = new WeakReference(this);
        RenderInitParams renderParams = new RenderInitParams();
        renderParams.width = width;
        renderParams.height = height;
        renderParams.mode = renderType;
        renderParams.surface = surface;

        int ret = nativeInit(weakContext, renderParams);
        // engineId is whatever native code stored in the params object during nativeInit; it is
        // copied whatever value ret has.
        mEngineId = renderParams.engineId;
        return ret;
    }

    private native int nativeInit(Object wTTRVideoRenderContext, Object renderParams);
    public int resumePlayer() {
        return nativeResume(mEngineId);
    }
    private native int nativeResume(int engineId);

    public int setSurface(Surface surface) {
        return nativeSetSurface(surface, mEngineId);
    }
    private native int nativeSetSurface(Object surface, int engineId);

    public int setSurfaceSize(int width, int height) {
        return nativeSetSurfaceSize(width, height, mEngineId);
    }
    private native int nativeSetSurfaceSize(int width, int height, int engineId);

    public int pausePlayer() {
        return nativePause(mEngineId);
    }
    private native int nativePause(int engineId);

    public int releasePlayer() {
        return nativeRelease(mEngineId);
    }
    private native int nativeRelease(int engineId);
    public Surface getSurface(){
        return  (Surface) nativeGetSurface(mEngineId);
    }
    private native Object nativeGetSurface(int engineId);

    public int getVideoRenderId() {
        return mEngineId;
    }

    public int addFilter(long pointer) {
        return nativeAddFilter(pointer, mEngineId);
    }

    private native int nativeAddFilter(long pointer, int engineId);

    public int removeFilter(long pointer) {
        return nativeRemoveFilter(pointer, mEngineId);
    }

    private native int nativeRemoveFilter(long pointer, int engineId);

}
