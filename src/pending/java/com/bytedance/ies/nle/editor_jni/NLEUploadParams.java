/*
 * Standalone holder for a native upload parameter object: a pointer, a protected ownership flag,
 * and a delete, also used by finalize, that frees owned memory through NLEMediaJniJNI.
 */
package com.bytedance.ies.nle.editor_jni;

public class NLEUploadParams {
    protected transient boolean swigCMemOwn;
    private transient long swigCPtr;
    protected NLEUploadParams(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    public synchronized void delete() {
        long cPtr = this.swigCPtr;
        // Pointer 0 means delete already ran.
        if (cPtr != 0) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                NLEMediaJniJNI.delete_NLEUploadParams(cPtr);
            }
            this.swigCPtr = 0L;
        }
    }

    @Override
    protected void finalize() {
        delete();
    }

    public NLEUploadParams() {
        this(NLEMediaJniJNI.new_NLEUploadParams(), true);
    }
}
