/*
 * Wraps a TextureView as a SurfaceWrapper. It holds the Surface built over the view's
 * SurfaceTexture and, when retain is set, the SurfaceTexture itself, so the texture can survive a
 * destroy event and be put back on the view. SurfaceTextureListener and its posted tasks write the
 * surface and texture and read the state listener and callbacks. reattachTexture is the shared
 * recovery step: it runs on window detach, after each layout insertion and after destruction.
 */
package com.ss.android.ugc.aweme.simkit.impl.player;

import android.graphics.SurfaceTexture;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.ss.android.ugc.aweme.simkit.SimKitLog;
import com.ss.android.ugc.playerkit.videoview.SurfaceWrapper;

import app.prefs.AbTestConfig;

import java.util.WeakHashMap;

import player2.EventLogger;

import surface.DataStore;
import surface.ServiceStore;

import session.SentEventRepository;

public class TextureViewHolder implements SurfaceWrapper {

    protected volatile Surface surface;
    /**
     * Set only when retain is on, by the texture-available handling; cleared by release.
     */
    volatile SurfaceTexture texture;
    SurfaceStateListener listener;
    private final TextureView textureView;
    private boolean visible;
    final WeakHashMap<DataStore, String> listeners =
            new WeakHashMap<>();
    private final boolean retain;
    private volatile boolean prepared;

    // Puts the retained texture back on the view if the view no longer holds it.
    final void reattachTexture() {
        // Comparing against the view's current texture skips setSurfaceTexture when the view still
        // holds the retained texture.
        if (retain && texture != null && textureView.getSurfaceTexture() != texture) {
            textureView.setSurfaceTexture(texture);
        }
    }

    public TextureViewHolder(@NonNull EventLogger textureView, boolean retain) {
        this.textureView = textureView;
        this.retain = retain;
        setSurfaceVisible(false);
        textureView.setRelatedSurfaceHolder(this);
        textureView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                SimKitLog.logInfo("TextureViewHolder", "onViewAttachedToWindow:" + v);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                SimKitLog.logInfo("TextureViewHolder", "onViewDetachedFromWindow:" + v);
                reattachTexture();
            }
        });
        // The listener gets the same view, so its destroy path can queue reattachment tasks on it.
        textureView.setSurfaceTextureListener(new SurfaceTextureListener(this, retain, textureView));
    }

    @Override
    public boolean isSurfaceAvailable() {
        return visible;
    }

    @Override
    public void reset() {
        // Only a valid surface that onPrepare has marked is rebuilt: the old surface is released,
        // a new Surface is created over the stored texture and the mark is cleared. A second reset
        // without another onPrepare does nothing.
        if (isValid2()) {
            if (prepared) {
                surface.release();
                surface = new Surface(texture);
                prepared = false;
            }
        }
    }

    @Override
    public void setSurfaceListener(SurfaceWrapper.SurfaceStateListener listener) {
        this.listener = listener;
    }

    @Override
    public void setSurfaceVisible(boolean visible) {
        // Unlike the SurfaceView holder, only the flag changes; the view is neither hidden nor
        // moved.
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
        return textureView;
    }

    @Override
    public void onPrepare() {
        prepared = true;
    }

    @Override
    public void addCallback2(DataStore callback) {
        if (callback != null) {
            // Weak keys: a callback with no other strong reference drops out without being
            // removed. A null callback is ignored, and a duplicate only overwrites its entry.
            listeners.put(callback, "TextureViewHolder");
        }
    }

    @Override
    public void attachTo(FrameLayout layout) {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-1, -1);
        lp.gravity = Gravity.CENTER;
        addToLayout(layout, lp);
    }

    public void addToLayout(FrameLayout layout, FrameLayout.LayoutParams lp) {
        if (AbTestConfig.INSTANCE.isAsyncCallbackEnabled()) {
            SentEventRepository.INS.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    ServiceStore.removeFromParent(textureView);
                    layout.addView(textureView, lp);
                    // Runs after addView, so a texture retained while the view left its old parent
                    // is restored on the newly placed view.
                    reattachTexture();
                }
            });
        } else {
            ServiceStore.removeFromParent(textureView);
            layout.addView(textureView, lp);
            reattachTexture();
        }
    }

    @Override
    public void release() {
        // Only a retained texture is ever stored, and for it onSurfaceTextureDestroyed returned
        // false, so the view leaves releasing it to this holder.
        if (texture != null) {
            texture.release();
            texture = null;
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        // Removing the listener stops further texture callbacks from rebuilding the surface or
        // texture after release.
        textureView.setSurfaceTextureListener(null);
    }

    @NonNull
    @Override
    public String toString() {
        return "TextureViewHolder@" + hashCode();
    }
}
