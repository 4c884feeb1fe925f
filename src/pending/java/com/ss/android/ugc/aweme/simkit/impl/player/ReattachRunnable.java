/*
 * Task queued by DestroyedRunnable that reaches the holder through it and restores a retained
 * texture.
 */
package com.ss.android.ugc.aweme.simkit.impl.player;

class ReattachRunnable implements Runnable {
    final DestroyedRunnable owner;

    ReattachRunnable(DestroyedRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.holder.reattachTexture();
    }
}
