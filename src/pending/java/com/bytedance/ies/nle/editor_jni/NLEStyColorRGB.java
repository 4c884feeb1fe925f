/*
 * Java side of a native RGB color style node. It holds the native pointer, copies it with a native
 * clone and frees owned memory through delete or finalize before NLENode cleans up.
 */
package com.bytedance.ies.nle.editor_jni;

public class NLEStyColorRGB extends NLENode {
    private transient long swigCPtr;
    private transient boolean swigCMemOwn;
    protected NLEStyColorRGB(long cPtr, boolean cMemoryOwn) {
        super(NLEEditorJniJNI.NLEStyColorRGB_SWIGSmartPtrUpcast(cPtr), true);
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    @Override
    public com.bytedance.ies.nle.editor_jni.NLENode clone() {
        long NLEStyColorRGB_clone = NLEEditorJniJNI.NLEStyColorRGB_clone(this.swigCPtr, this);
        if (NLEStyColorRGB_clone == 0) {
            return null;
        }
        return new NLENode(NLEStyColorRGB_clone, true);
    }

    @Override
    public synchronized void delete() {
        long cPtr = this.swigCPtr;
        if (cPtr != 0) {
            if (this.swigCMemOwn) {
                // The flag is reset before the native call, so later calls find it false and skip
                // freeing.
                this.swigCMemOwn = false;
                NLEEditorJniJNI.delete_NLEStyColorRGB(cPtr);
            }
            this.swigCPtr = 0L;
        }
        // The base release runs even when this pointer was already 0.
        super.delete();
    }

    @Override
    protected void finalize() {
        delete();
    }

    public NLEStyColorRGB() {
        this(NLEEditorJniJNI.new_NLEStyColorRGB(), true);
    }
}
