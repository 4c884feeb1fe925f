/*
 * Wraps a native time effect as an NLETimeSpaceNode with its own raw pointer and ownership flag.
 * delete frees this level's native object when owned, then chains to NLETimeSpaceNode, which in
 * turn chains to NLENode.
 */
package com.bytedance.ies.nle.editor_jni;

public class NLETimeEffect extends NLETimeSpaceNode {
    private transient long swigCPtr;
    private transient boolean swigCMemOwn;
    protected NLETimeEffect(long cPtr, boolean cMemoryOwn) {
        // The parent receives the pointer after the time effect upcast and always owns it.
        super(NLEEditorJniJNI.NLETimeEffect_SWIGSmartPtrUpcast(cPtr), true);
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    protected static long getCPtr(NLETimeEffect cls) {
        // Null yields 0; a deleted wrapper also yields 0.
        return cls == null ? 0L : cls.swigCPtr;
    }

    @Override
    public com.bytedance.ies.nle.editor_jni.NLENode clone() {
        long NLETimeEffect_clone = NLEEditorJniJNI.NLETimeEffect_clone(this.swigCPtr, this);
        if (NLETimeEffect_clone == 0) {
            return null;
        }
        return new NLENode(NLETimeEffect_clone, true);
    }

    @Override
    public synchronized void delete() {
        long cPtr = this.swigCPtr;
        if (cPtr != 0) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                NLEEditorJniJNI.delete_NLETimeEffect(cPtr);
            }
            this.swigCPtr = 0L;
        }
        super.delete();
    }

    @Override
    protected void finalize() {
        delete();
    }

    public NLETimeEffect() {
        this(NLEEditorJniJNI.new_NLETimeEffect(), true);
    }
}
