/*
 * Holds a native time point pair as an NLENode. The constructor stores the raw pointer and
 * ownership flag, clone requests a native copy, and delete, also reached from finalize, releases
 * owned memory before NLENode's own release.
 */
package com.bytedance.ies.nle.editor_jni;

public class NLETimePointPair extends NLENode {
    private transient long swigCPtr;
    private transient boolean swigCMemOwn;
    protected NLETimePointPair(long cPtr, boolean cMemoryOwn) {
        super(NLEEditorJniJNI.NLETimePointPair_SWIGSmartPtrUpcast(cPtr), true);
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    @Override
    public com.bytedance.ies.nle.editor_jni.NLENode clone() {
        // A copy of 0 yields null; the result is created as an NLENode, so casting it to
        // NLETimePointPair would fail.
        long NLETimePointPair_clone = NLEEditorJniJNI.NLETimePointPair_clone(this.swigCPtr, this);
        if (NLETimePointPair_clone == 0) {
            return null;
        }
        return new NLENode(NLETimePointPair_clone, true);
    }

    @Override
    public synchronized void delete() {
        long cPtr = this.swigCPtr;
        if (cPtr != 0) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                NLEEditorJniJNI.delete_NLETimePointPair(cPtr);
            }
            this.swigCPtr = 0L;
        }
        super.delete();
    }

    @Override
    protected void finalize() {
        delete();
    }

    public NLETimePointPair() {
        this(NLEEditorJniJNI.new_NLETimePointPair(), true);
    }
}
