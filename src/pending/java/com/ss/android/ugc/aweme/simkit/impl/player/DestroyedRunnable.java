/*
 * Deferred version of the texture-destroyed handling. It notifies the listeners and clears the
 * surface unless retain is set, then queues a ReattachRunnable on the texture view so a retained
 * texture can be put back.
 */
package com.ss.android.ugc.aweme.simkit.impl.player;

import com.bytedance.bpea.transmit.hook.HandlerHook;

import surface.DataStore;

class DestroyedRunnable implements Runnable {
    final SurfaceTextureListener owner;

    DestroyedRunnable(SurfaceTextureListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.holder.listener != null && !owner.retain) {
            owner.holder.listener.onSurfaceDestroyed();
        }
        for (DataStore callback : owner.holder.listeners.keySet()) {
            callback.onSurfaceDestroyed();
        }
        if (!owner.retain) {
            owner.holder.surface = null;
        }
        HandlerHook.viewPost(owner.textureView, new ReattachRunnable(this));
    }
}
