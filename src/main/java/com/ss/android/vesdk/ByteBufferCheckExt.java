/*
 * Callback that judges a ByteBuffer of the given width, height, row stride and format and returns
 * a boolean verdict.
 */
package com.ss.android.vesdk;

import java.nio.ByteBuffer;

public interface ByteBufferCheckExt {
    boolean check(ByteBuffer src, int width, int height, int stride, int format);
}
