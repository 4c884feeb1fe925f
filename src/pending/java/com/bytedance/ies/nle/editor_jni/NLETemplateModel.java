/*
 * Wraps a native template model as an NLEModel, keeping the raw pointer and an ownership flag. The
 * public pointer constructor lets callers adopt native models, and delete, called directly or
 * through finalize, frees owned memory before NLEModel releases its part.
 */
package com.bytedance.ies.nle.editor_jni;

public class NLETemplateModel extends NLEModel {
    private transient long swigCPtr;
    private transient boolean swigCMemOwn;
    public NLETemplateModel(long cPtr, boolean cMemoryOwn) {
        super(NLETemplateJNI.NLETemplateModel_SWIGSmartPtrUpcast(cPtr), true);
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    @Override
    public com.bytedance.ies.nle.editor_jni.NLENode clone() {
        // Clone goes through NLETemplateJNI; a 0 result returns null, and any other result is
        // wrapped as a plain NLENode.
        long NLETemplateModel_clone = NLETemplateJNI.NLETemplateModel_clone(this.swigCPtr, this);
        if (NLETemplateModel_clone == 0) {
            return null;
        }
        return new NLENode(NLETemplateModel_clone, true);
    }

    @Override
    public synchronized void delete() {
        long cPtr = this.swigCPtr;
        if (cPtr != 0) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                NLETemplateJNI.delete_NLETemplateModel(cPtr);
            }
            this.swigCPtr = 0L;
        }
        super.delete();
    }

    @Override
    protected void finalize() {
        delete();
    }

    public NLETemplateModel() {
        this(NLETemplateJNI.new_NLETemplateModel(), true);
    }
}
