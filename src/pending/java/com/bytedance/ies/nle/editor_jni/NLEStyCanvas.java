/*
 * Java handle for a native canvas style node: a raw pointer and an ownership flag layered on
 * NLENode, with a native clone and a delete that finalize also triggers.
 */
package com.bytedance.ies.nle.editor_jni;

public class NLEStyCanvas extends NLENode {
    private transient long swigCPtr;
    private transient boolean swigCMemOwn;
    protected NLEStyCanvas(long cPtr, boolean cMemoryOwn) {
        super(NLEEditorJniJNI.NLEStyCanvas_SWIGSmartPtrUpcast(cPtr), true);
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    @Override
    public com.bytedance.ies.nle.editor_jni.NLENode clone() {
        // A native result of 0 yields null; any other result is wrapped as a plain owning NLENode,
        // not as an NLEStyCanvas.
        long NLEStyCanvas_clone = NLEEditorJniJNI.NLEStyCanvas_clone(this.swigCPtr, this);
        if (NLEStyCanvas_clone == 0) {
            return null;
        }
        return new NLENode(NLEStyCanvas_clone, true);
    }

    @Override
    public synchronized void delete() {
        long cPtr = this.swigCPtr;
        if (cPtr != 0) {
            // Clearing the flag first means a repeat delete skips the native free.
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                NLEEditorJniJNI.delete_NLEStyCanvas(cPtr);
            }
            this.swigCPtr = 0L;
        }
        super.delete();
    }

    @Override
    protected void finalize() {
        delete();
    }

    public NLEStyCanvas() {
        this(NLEEditorJniJNI.new_NLEStyCanvas(), true);
    }
}
