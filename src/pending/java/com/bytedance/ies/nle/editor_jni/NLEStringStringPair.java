/*
 * Holds a raw pointer to a native string pair plus an ownership flag, on top of NLENode. Clone
 * makes a native copy; delete, also run by finalize, frees the native object only when this
 * wrapper owns it, then lets NLENode release its own handle.
 */
package com.bytedance.ies.nle.editor_jni;

public
class NLEStringStringPair extends NLENode {
    private transient long swigCPtr;
    private transient boolean swigCMemOwn;
    protected NLEStringStringPair(long cPtr, boolean cMemoryOwn) {
        // NLENode gets the pointer returned by the upcast call, always marked owned; this class
        // keeps the original pointer.
        super(NLEEditorJniJNI.NLEStringStringPair_SWIGSmartPtrUpcast(cPtr), true);
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    protected static long getCPtr(NLEStringStringPair cls) {
        // A null wrapper yields pointer 0 for native calls.
        return cls == null ? 0L : cls.swigCPtr;
    }

    @Override
    public com.bytedance.ies.nle.editor_jni.NLENode clone() {
        long NLEStringStringPair_clone = NLEEditorJniJNI.NLEStringStringPair_clone(this.swigCPtr, this);
        if (NLEStringStringPair_clone == 0) {
            return null;
        }
        return new NLENode(NLEStringStringPair_clone, true);
    }

    @Override
    public synchronized void delete() {
        long cPtr = this.swigCPtr;
        if (cPtr != 0) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                NLEEditorJniJNI.delete_NLEStringStringPair(cPtr);
            }
            this.swigCPtr = 0L;
        }
        super.delete();
    }

    @Override
    protected void finalize() {
        delete();
    }

    public NLEStringStringPair() {
        this(NLEEditorJniJNI.new_NLEStringStringPair(), true);
    }
}
