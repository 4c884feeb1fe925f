/*
 * Wraps a SurfaceView as a SurfaceWrapper. A SurfaceHolder callback records the surface and the
 * last reported size, and passes create, resize and destroy events to one state listener and to a
 * weakly keyed set of callbacks. Each event is handled inline or posted through
 * SentEventRepository, depending on the async flag read when the event arrives. Hiding the view
 * moves it off-screen and makes it invisible, and the flag that setSurfaceVisible records is what
 * isSurfaceAvailable reports.
 */
package com.ss.android.ugc.aweme.simkit.impl.player;

import android.view.Gravity;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.ss.android.ugc.playerkit.videoview.SurfaceWrapper;

import app.prefs.AbTestConfig;

import java.util.WeakHashMap;

import player2.CoroutineUtils;

import screen.ChainType;

import surface.DataStore;
import surface.ServiceStore;

import session.SentEventRepository;

public class SurfaceViewHolder implements SurfaceWrapper {

    /**
     * Written from SurfaceHolder callbacks or posted tasks and read through getSurface and
     * isValid2, hence volatile.
     */
    protected volatile Surface surface;
    private boolean visible;
    private final SurfaceView surfaceView;
    private final boolean retain;

    /**
     * Last size from surfaceChanged. Both start at 0, so a surfaceCreated notification that
     * arrives before any resize reports 0x0.
     */
    private int width;
    private int height;
    private SurfaceWrapper.SurfaceStateListener listener;
    /**
     * Callbacks are weak keys, so a callback with no other strong reference drops out without
     * being removed; the value only tags the owning holder.
     */
    private final WeakHashMap<DataStore, String> listeners =
            new WeakHashMap<>();
    private volatile boolean prepared;

    @Override
    public boolean isSurfaceAvailable() {
        // Reports the flag set by setSurfaceVisible, not whether a surface exists; isValid2 covers
        // that.
        return visible;
    }

    @Override
    public void reset() {

    }

    @Override
    public void setSurfaceListener(SurfaceWrapper.SurfaceStateListener listener) {
        this.listener = listener;
    }

    @Override
    public void setSurfaceVisible(boolean visible) {
        surfaceView.setTranslationX(visible ? 0 : 5000);
        surfaceView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        this.visible = visible;
    }

    @Override
    public boolean isValid2() {
        return surface != null && surface.isValid();
    }

    @Override
    public Surface getSurface() {
        return surface;
    }

    @Override
    public View getView() {
        return surfaceView;
    }

    @Override
    public void onPrepare() {
        prepared = true;
    }

    @Override
    public void addCallback2(DataStore callback) {
        // A null callback is ignored. Adding the same callback twice only overwrites its entry, so
        // it is still notified once per event.
        if (callback != null) {
            listeners.put(callback, "SurfaceViewHolder");
        }
    }

    public SurfaceViewHolder(CoroutineUtils surfaceView, boolean retain) {
        this.surfaceView = surfaceView;
        this.retain = retain;
        setSurfaceVisible(false);
        surfaceView.setRelatedSurfaceHolder(this);
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // The hook runs immediately in the callback, before the async or inline split.
                if (AbTestConfig.isSurfaceCreatedHookEnabled()) {
                    ChainType.onSurfaceCreated(surfaceView);
                }
                if (AbTestConfig.INSTANCE.isAsyncCallbackEnabled()) {
                    SentEventRepository.INS.post(new Runnable() {
                        @Override
                        public void run() {
                            if (surface == null) {
                                surface = holder.getSurface();
                            }
                            if (listener != null) {
                                listener.onSurfaceCreated();
                            }
                            for (DataStore callback : listeners.keySet()) {
                                // Reads the width and height fields when the task runs, so it
                                // reports the size last stored, which can be 0x0 on first
                                // creation.
                                callback.onSurfaceAvailable(width, height);
                            }
                        }
                    });
                } else {
                    if (surface == null) {
                        surface = holder.getSurface();
                    }
                    if (listener != null) {
                        listener.onSurfaceCreated();
                    }
                    for (DataStore callback : listeners.keySet()) {
                        callback.onSurfaceAvailable(width, height);
                    }
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                if (AbTestConfig.INSTANCE.isAsyncCallbackEnabled()) {
                    SentEventRepository.INS.post(new Runnable() {
                        @Override
                        public void run() {
                            // Inside run, these names refer to the method's parameters. The fields
                            // change only when the task runs, so a surfaceCreated task that runs
                            // earlier still sees the old size.
                            SurfaceViewHolder.this.width = width;
                            SurfaceViewHolder.this.height = height;
                            for (DataStore callback : listeners.keySet()) {
                                callback.onSizeChanged(width, height);
                            }
                        }
                    });
                } else {
                    SurfaceViewHolder.this.width = width;
                    SurfaceViewHolder.this.height = height;
                    for (DataStore callback : listeners.keySet()) {
                        callback.onSizeChanged(width, height);
                    }
                }
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                if (AbTestConfig.INSTANCE.isAsyncCallbackEnabled()) {
                    SentEventRepository.INS.post(new Runnable() {
                        @Override
                        public void run() {
                            // The listeners are told first and the surface is cleared last, so
                            // during onSurfaceDestroyed getSurface still returns the old surface.
                            if (listener != null) {
                                listener.onSurfaceDestroyed();
                            }
                            for (DataStore callback : listeners.keySet()) {
                                callback.onSurfaceDestroyed();
                            }
                            surface = null;
                        }
                    });
                } else {
                    if (listener != null) {
                        listener.onSurfaceDestroyed();
                    }
                    for (DataStore callback : listeners.keySet()) {
                        callback.onSurfaceDestroyed();
                    }
                    surface = null;
                }
            }
        });
    }

    @Override
    public void attachTo(FrameLayout layout) {
        // -1 is MATCH_PARENT in both directions, so the view fills the layout and is centered.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-1, -1);
        lp.gravity = Gravity.CENTER;
        addToLayout(layout, lp);
    }

    public void addToLayout(FrameLayout layout, FrameLayout.LayoutParams lp) {
        // With the async flag on, the view is moved through runOnMainThread instead of on the
        // calling thread.
        if (AbTestConfig.INSTANCE.isAsyncCallbackEnabled()) {
            SentEventRepository.INS.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    // ServiceStore.removeFromParent is called before addView, because addView
                    // throws for a child that still has a parent; this also lets the view move
                    // between layouts.
                    ServiceStore.removeFromParent(surfaceView);
                    layout.addView(surfaceView, lp);
                }
            });
        } else {
            ServiceStore.removeFromParent(surfaceView);
            layout.addView(surfaceView, lp);
        }
    }

    @Override
    public void release() {
        // Releases and drops the surface taken from the SurfaceHolder; because the surface is then
        // null, a second call does nothing.
        if (surface != null) {
            surface.release();
            surface = null;
        }
    }

    @NonNull
    @Override
    public String toString() {
        return "SurfaceViewHolder@" + hashCode();
    }
}
