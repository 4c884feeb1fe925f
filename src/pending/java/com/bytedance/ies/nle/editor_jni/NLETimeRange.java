/*
 * Standalone wrapper for a native time range, holding a pointer and an ownership flag; delete,
 * also run from finalize, frees owned memory through NLEMediaJniJNI.
 */
package com.bytedance.ies.nle.editor_jni;

public class NLETimeRange {
    private transient long swigCPtr;
    private transient boolean swigCMemOwn;
    protected NLETimeRange(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    public synchronized void delete() {
        // No superclass release follows, unlike the NLENode wrappers.
        long cPtr = this.swigCPtr;
        if (cPtr != 0) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                NLEMediaJniJNI.delete_NLETimeRange(cPtr);
            }
            this.swigCPtr = 0L;
        }
    }

    @Override
    protected void finalize() {
        delete();
    }

    public NLETimeRange() {
        this(NLEMediaJniJNI.new_NLETimeRange(), true);
    }
}
