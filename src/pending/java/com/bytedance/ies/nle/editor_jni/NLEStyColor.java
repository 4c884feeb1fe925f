/*
 * Java proxy for a native color style node: it stores the native pointer and whether it owns it,
 * clones through native code, and releases memory on delete or finalization.
 */
package com.bytedance.ies.nle.editor_jni;

public class NLEStyColor extends NLENode {
    private transient long swigCPtr;
    private transient boolean swigCMemOwn;
    protected NLEStyColor(long cPtr, boolean cMemoryOwn) {
        super(NLEEditorJniJNI.NLEStyColor_SWIGSmartPtrUpcast(cPtr), true);
        this.swigCMemOwn = cMemoryOwn;
        // Kept separate from NLENode's pointer because the base receives the upcast address.
        this.swigCPtr = cPtr;
    }

    @Override
    public com.bytedance.ies.nle.editor_jni.NLENode clone() {
        long NLEStyColor_clone = NLEEditorJniJNI.NLEStyColor_clone(this.swigCPtr, this);
        if (NLEStyColor_clone == 0) {
            return null;
        }
        return new NLENode(NLEStyColor_clone, true);
    }

    @Override
    public synchronized void delete() {
        long cPtr = this.swigCPtr;
        if (cPtr != 0) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                NLEEditorJniJNI.delete_NLEStyColor(cPtr);
            }
            this.swigCPtr = 0L;
        }
        super.delete();
    }

    @Override
    protected void finalize() {
        // Garbage collection of a wrapper that was never deleted still returns owned native memory
        // through delete.
        delete();
    }

    public NLEStyColor() {
        this(NLEEditorJniJNI.new_NLEStyColor(), true);
    }
}
