/*
 * Wraps a native HSL color style object as an NLENode. A raw pointer and an ownership flag decide
 * whether delete, called directly or from finalize, frees the native side before releasing the
 * base.
 */
package com.bytedance.ies.nle.editor_jni;

public class NLEStyColorHSL extends NLENode {
    private transient long swigCPtr;
    private transient boolean swigCMemOwn;
    protected NLEStyColorHSL(long cPtr, boolean cMemoryOwn) {
        // Ownership passed to NLENode is always true, whatever cMemoryOwn says for this pointer.
        super(NLEEditorJniJNI.NLEStyColorHSL_SWIGSmartPtrUpcast(cPtr), true);
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    @Override
    public com.bytedance.ies.nle.editor_jni.NLENode clone() {
        long NLEStyColorHSL_clone = NLEEditorJniJNI.NLEStyColorHSL_clone(this.swigCPtr, this);
        if (NLEStyColorHSL_clone == 0) {
            return null;
        }
        return new NLENode(NLEStyColorHSL_clone, true);
    }

    @Override
    public synchronized void delete() {
        long cPtr = this.swigCPtr;
        if (cPtr != 0) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                NLEEditorJniJNI.delete_NLEStyColorHSL(cPtr);
            }
            this.swigCPtr = 0L;
        }
        super.delete();
    }

    @Override
    protected void finalize() {
        delete();
    }

    public NLEStyColorHSL() {
        // Creates a fresh native object, so this wrapper owns it and delete frees it.
        this(NLEEditorJniJNI.new_NLEStyColorHSL(), true);
    }
}
