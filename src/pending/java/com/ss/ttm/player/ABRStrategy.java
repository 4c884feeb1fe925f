/*
 * Declares two hooks that native code calls to probe a bitrate, one for an int value and one for a
 * String value; subclasses implement both.
 */
package com.ss.ttm.player;

import org.chromium.base.NativeObject;
import org.chromium.base.annotations.CalledByNative;
import org.chromium.base.annotations.JNINamespace;

@JNINamespace("PLAYER")
public abstract class ABRStrategy extends NativeObject {
    @CalledByNative
    protected abstract int probeBitrate(int bitrate);

    @CalledByNative
    protected abstract String probeBitrate(String bitrate);
}
