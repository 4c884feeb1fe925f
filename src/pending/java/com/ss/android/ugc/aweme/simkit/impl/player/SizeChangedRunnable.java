/*
 * Deferred version of the size-change handling: it forwards the width and height captured when the
 * task was built to each callback registered on the holder.
 */
package com.ss.android.ugc.aweme.simkit.impl.player;

import surface.DataStore;

class SizeChangedRunnable implements Runnable {
    final SurfaceTextureListener owner;
    final int width;
    final int height;

    SizeChangedRunnable(SurfaceTextureListener owner, int width, int height) {
        this.owner = owner;
        this.width = width;
        this.height = height;
    }

    @Override
    public void run() {
        for (DataStore callback : owner.holder.listeners.keySet()) {
            callback.onSizeChanged(width, height);
        }
    }
}
