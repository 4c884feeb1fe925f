/*
 * Java proxy for a native text template clip built on NLENode, pairing a raw pointer with an
 * ownership flag. getCPtr hands the pointer to callers, clone copies natively, and delete, also
 * run by finalize, frees owned memory.
 */
package com.bytedance.ies.nle.editor_jni;

public class NLETextTemplateClip extends NLENode {
    private transient long swigCPtr;
    private transient boolean swigCMemOwn;
    protected NLETextTemplateClip(long cPtr, boolean cMemoryOwn) {
        super(NLEEditorJniJNI.NLETextTemplateClip_SWIGSmartPtrUpcast(cPtr), true);
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    protected static long getCPtr(NLETextTemplateClip cls) {
        // A null argument maps to 0 instead of throwing.
        return cls == null ? 0L : cls.swigCPtr;
    }

    @Override
    public com.bytedance.ies.nle.editor_jni.NLENode clone() {
        long NLETextTemplateClip_clone = NLEEditorJniJNI.NLETextTemplateClip_clone(this.swigCPtr, this);
        if (NLETextTemplateClip_clone == 0) {
            return null;
        }
        return new NLENode(NLETextTemplateClip_clone, true);
    }

    @Override
    public synchronized void delete() {
        long cPtr = this.swigCPtr;
        if (cPtr != 0) {
            // Borrowed wrappers skip the native free but still zero the pointer, so repeated
            // delete calls do nothing in this class.
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                NLEEditorJniJNI.delete_NLETextTemplateClip(cPtr);
            }
            this.swigCPtr = 0L;
        }
        super.delete();
    }

    @Override
    protected void finalize() {
        delete();
    }

    public NLETextTemplateClip() {
        this(NLEEditorJniJNI.new_NLETextTemplateClip(), true);
    }
}
