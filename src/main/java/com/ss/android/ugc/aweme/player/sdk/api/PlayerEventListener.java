/*
 * Receives ByteBuffer arrays with an index and a timestamp, plus flush, an int mode and a left,
 * top, right, bottom crop.
 */
package com.ss.android.ugc.aweme.player.sdk.api;

import java.nio.ByteBuffer;

public interface PlayerEventListener {
    public void flush();

    public void queueBuffers(ByteBuffer[] buffers, int index, long timestampUs);

    public void setMode(int mode);

    public void setCrop(int left, int top, int right, int bottom);
}
