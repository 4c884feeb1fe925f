/*
 * Deferred version of the texture-available handling in SurfaceTextureListener, posted when the
 * async callback flag is on. It fills in the holder's surface and retained texture, then notifies
 * the state listener and each registered callback with the size captured when the task was built.
 */
package com.ss.android.ugc.aweme.simkit.impl.player;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import surface.DataStore;

class AvailableRunnable implements Runnable {
    final SurfaceTextureListener owner;
    final SurfaceTexture texture;
    final int width;
    final int height;

    AvailableRunnable(SurfaceTextureListener owner, SurfaceTexture surfaceTexture, int width,
                                                     int height) {
        this.owner = owner;
        this.texture = surfaceTexture;
        this.width = width;
        this.height = height;
    }

    @Override
    public void run() {
        // An existing surface is kept, so a repeated availability event does not replace it. The
        // surface is assigned before any listener runs, so getSurface already returns it inside
        // onSurfaceCreated.
        if (owner.holder.surface == null) {
            owner.holder.surface = new Surface(texture);
        }
        if (owner.retain) {
            owner.holder.texture = texture;
        }
        if (owner.holder.listener != null) {
            owner.holder.listener.onSurfaceCreated();
        }
        for (DataStore callback : owner.holder.listeners.keySet()) {
            callback.onSurfaceAvailable(width, height);
        }
    }
}
