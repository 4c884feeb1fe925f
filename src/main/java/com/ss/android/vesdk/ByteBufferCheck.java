/*
 * Callback that judges a ByteBuffer of the given width, height and format and returns a boolean
 * verdict.
 */
package com.ss.android.vesdk;

import java.nio.ByteBuffer;

public interface ByteBufferCheck {
    boolean check(ByteBuffer src, int width, int height, int format);
}
