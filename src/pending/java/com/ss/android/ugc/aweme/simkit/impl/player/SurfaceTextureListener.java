/*
 * Connects TextureView texture callbacks to the TextureViewHolder it is built with. It keeps the
 * holder's surface and retained texture up to date and passes each event to the holder's state
 * listener and its weakly keyed callbacks. Each callback reads the async flag on every call: when
 * the flag is set, it posts one of the Runnable classes, which repeat the same steps later;
 * otherwise it does the work inline. The retain flag decides whether the texture outlives the
 * view's destroy event.
 */
package com.ss.android.ugc.aweme.simkit.impl.player;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;

import com.bytedance.bpea.transmit.hook.HandlerHook;
import com.ss.android.ugc.aweme.simkit.SimKitLog;

import app.prefs.AbTestConfig;

import player2.EventLogger;

import surface.DataStore;

import session.SentEventRepository;

class SurfaceTextureListener implements TextureView.SurfaceTextureListener {
    final TextureViewHolder holder;
    final boolean retain;
    final EventLogger textureView;


    SurfaceTextureListener(TextureViewHolder holder, boolean retain, EventLogger textureView) {
        this.holder = holder;
        this.retain = retain;
        this.textureView = textureView;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        SimKitLog.logInfo("TextureViewHolder", "onSurfaceTextureAvailable:" + surfaceTexture);
        if (AbTestConfig.INSTANCE.isAsyncCallbackEnabled()) {
            SentEventRepository.INS.post(new AvailableRunnable(this, surfaceTexture, width, height));
        } else {
            // The surface is assigned before the listeners run, so getSurface already returns it
            // inside onSurfaceCreated; a surface the holder already has is kept.
            if (holder.surface == null) {
                holder.surface = new Surface(surfaceTexture);
            }
            // Only a retained texture is stored, and reattachTexture does nothing without it.
            if (retain) {
                holder.texture = surfaceTexture;
            }
            if (holder.listener != null) {
                holder.listener.onSurfaceCreated();
            }
            for (DataStore callback : holder.listeners.keySet()) {
                callback.onSurfaceAvailable(width, height);
            }
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width,
                                            int height) {
        if (AbTestConfig.INSTANCE.isAsyncCallbackEnabled()) {
            SentEventRepository.INS.post(new SizeChangedRunnable(this, width, height));
        } else {
            for (DataStore callback : holder.listeners.keySet()) {
                callback.onSizeChanged(width, height);
            }
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        SimKitLog.logInfo("TextureViewHolder", "onSurfaceTextureDestroyed:" + surfaceTexture);
        if (AbTestConfig.INSTANCE.isAsyncCallbackEnabled()) {
            SentEventRepository.INS.post(new DestroyedRunnable(this));
        } else {
            // With retain set, the state listener is not told of destruction, because the surface
            // and texture stay alive.
            if (holder.listener != null && !retain) {
                holder.listener.onSurfaceDestroyed();
            }
            for (DataStore callback : holder.listeners.keySet()) {
                callback.onSurfaceDestroyed();
            }
            // The surface is cleared after the callbacks run, so they can still reach the old
            // surface through the holder.
            if (!retain) {
                holder.surface = null;
            }
            HandlerHook.viewPost(textureView, new DetachedRunnable(this));
        }
        // Under TextureView's contract, true lets the view release the SurfaceTexture and false
        // leaves it alive for reattachment. The value is returned at once, even when the rest of
        // the work was posted.
        return !retain;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
        if (AbTestConfig.INSTANCE.isAsyncCallbackEnabled()) {
            SentEventRepository.INS.post(new UpdatedRunnable(this, surfaceTexture));
        } else {
            for (DataStore callback : holder.listeners.keySet()) {
                callback.onSurfaceTextureUpdated(surfaceTexture);
            }
        }
    }
}
