/*
 * Drives a buffer-processing component. start, stop, reset and flush control it, and getStatus
 * reports an int state. queueInput hands over an InputBuffer and dequeueOutput takes an
 * OutputBufferInfo, each returning an int result.
 */
package com.ss.android.ugc.aweme.player.sdk.api;

import java.nio.ByteBuffer;

public interface PlayerStateListener {
    class InputBuffer {
        public ByteBuffer[] buffers;
        public int index;
        public long timestampUs;

        /**
         * The constructor stores the caller's array itself, not a copy, so later changes to that
         * array are visible through this object.
         */
        public InputBuffer(ByteBuffer[] buffers, int index, long timestampUs) {
            this.buffers = buffers;
            this.index = index;
            this.timestampUs = timestampUs;
        }
    }

    /**
     * Describes an output frame by width, height, rotation, color format and its left, top and
     * right crop edges; every field is public and mutable.
     */
    class OutputBufferInfo {
        public int width;
        public int height;
        public int rotation;
        public int colorFormat;
        public int cropLeft;
        public int cropTop;
        public int cropRight;

        public OutputBufferInfo(int width, int height, int rotation, int colorFormat, int cropLeft, int cropTop, int cropRight) {
            this.width = width;
            this.height = height;
            this.rotation = rotation;
            this.colorFormat = colorFormat;
            this.cropLeft = cropLeft;
            this.cropTop = cropTop;
            this.cropRight = cropRight;
        }
    }

    void start();

    int getStatus();

    int queueInput(PlayerStateListener.InputBuffer buffer);

    void stop();

    void reset();

    void flush();

    int dequeueOutput(PlayerStateListener.OutputBufferInfo info);
}
