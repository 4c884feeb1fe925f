/*
 * Wraps a native crop style object as an NLENode, holding the raw pointer plus an ownership flag
 * that controls whether delete, also reached from finalize, frees native memory.
 */
package com.bytedance.ies.nle.editor_jni;

public class NLEStyCrop extends NLENode {
    private transient long swigCPtr;
    private transient boolean swigCMemOwn;
    protected NLEStyCrop(long cPtr, boolean cMemoryOwn) {
        super(NLEEditorJniJNI.NLEStyCrop_SWIGSmartPtrUpcast(cPtr), true);
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    @Override
    public com.bytedance.ies.nle.editor_jni.NLENode clone() {
        // A 0 result gives null. Otherwise the copy is an owning NLENode, so its runtime type is
        // NLENode, not NLEStyCrop.
        long NLEStyCrop_clone = NLEEditorJniJNI.NLEStyCrop_clone(this.swigCPtr, this);
        if (NLEStyCrop_clone == 0) {
            return null;
        }
        return new NLENode(NLEStyCrop_clone, true);
    }

    @Override
    public synchronized void delete() {
        long cPtr = this.swigCPtr;
        if (cPtr != 0) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                NLEEditorJniJNI.delete_NLEStyCrop(cPtr);
            }
            this.swigCPtr = 0L;
        }
        super.delete();
    }

    @Override
    protected void finalize() {
        delete();
    }

    public NLEStyCrop() {
        this(NLEEditorJniJNI.new_NLEStyCrop(), true);
    }
}
