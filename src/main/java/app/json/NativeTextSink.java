/*
 * Text sink bound to a long handle returned by NativeBridge.Z. Numbers are turned into strings,
 * and each write, flush and release passes the handle to a NativeBridge call. create returns null
 * when Z yields 0, and TextWriter.createWriter then falls back to FileTextSink.
 */
package app.json;

import androidx.annotation.Nullable;

import com.bytedance.crash.jni.NativeBridge;

class NativeTextSink implements TextSink {

    /**
     * Nonzero for every instance made by create.
     */
    final long handle;

    NativeTextSink(long handle) {
        this.handle = handle;
    }

    @Nullable
    static NativeTextSink create(String path, int memorySize) {
        long handle = NativeBridge.Z(path, memorySize);
        if (handle != 0) {
            return new NativeTextSink(handle);
        }
        return null;
    }

    @Override
    public void writeLong(long v) {
        writeString(Long.toString(v));
    }

    @Override
    public void writeChars(char[] buffer, int length) {
        NativeBridge.a0(handle, buffer, length);
    }

    /**
     * Passes the string with its length; a null v throws NullPointerException here.
     */
    @Override
    public void writeString(String v) {
        NativeBridge.b0(handle, v, v.length());
    }

    @Override
    public void writeInt(int v) {
        writeString(Integer.toString(v));
    }

    @Override
    public void flush() {
        NativeBridge.c0(handle);
    }

    @Override
    public void release() {
        NativeBridge.d0(handle);
    }
}
