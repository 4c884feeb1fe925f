/*
 * Java handle for a native text style object derived from NLENode. The no-argument constructor
 * builds a new native instance, clone copies it natively, and delete, also invoked by finalize,
 * frees it when owned.
 */
package com.bytedance.ies.nle.editor_jni;

public class NLEStyText extends NLENode {
    private transient long swigCPtr;
    private transient boolean swigCMemOwn;
    protected NLEStyText(long cPtr, boolean cMemoryOwn) {
        // The base gets the upcast pointer and always owns it.
        super(NLEEditorJniJNI.NLEStyText_SWIGSmartPtrUpcast(cPtr), true);
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    @Override
    public com.bytedance.ies.nle.editor_jni.NLENode clone() {
        long NLEStyText_clone = NLEEditorJniJNI.NLEStyText_clone(this.swigCPtr, this);
        if (NLEStyText_clone == 0) {
            return null;
        }
        // Wraps the copy as an owning base NLENode; a 0 copy pointer returns null.
        return new NLENode(NLEStyText_clone, true);
    }

    @Override
    public synchronized void delete() {
        long cPtr = this.swigCPtr;
        if (cPtr != 0) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                NLEEditorJniJNI.delete_NLEStyText(cPtr);
            }
            this.swigCPtr = 0L;
        }
        super.delete();
    }

    @Override
    protected void finalize() {
        delete();
    }

    public NLEStyText() {
        this(NLEEditorJniJNI.new_NLEStyText__SWIG_0(), true);
    }
}
