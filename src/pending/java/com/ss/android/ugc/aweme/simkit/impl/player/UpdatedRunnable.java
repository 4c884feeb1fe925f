/*
 * Deferred version of the frame-update handling: it passes the SurfaceTexture captured at posting
 * time to each callback registered on the holder and changes no holder state.
 */
package com.ss.android.ugc.aweme.simkit.impl.player;

import android.graphics.SurfaceTexture;

import surface.DataStore;

class UpdatedRunnable implements Runnable {
    final SurfaceTextureListener owner;
    final SurfaceTexture texture;

    UpdatedRunnable(SurfaceTextureListener owner, SurfaceTexture texture) {
        this.owner = owner;
        this.texture = texture;
    }

    @Override
    public void run() {
        for (DataStore callback : owner.holder.listeners.keySet()) {
            callback.onSurfaceTextureUpdated(texture);
        }
    }
}
