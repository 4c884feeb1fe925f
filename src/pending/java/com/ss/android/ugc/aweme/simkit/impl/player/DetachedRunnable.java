/*
 * Task the inline destroy path queues on the texture view to restore a retained texture.
 */
package com.ss.android.ugc.aweme.simkit.impl.player;

class DetachedRunnable implements Runnable {
    final SurfaceTextureListener owner;

    DetachedRunnable(SurfaceTextureListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.holder.reattachTexture();
    }
}
