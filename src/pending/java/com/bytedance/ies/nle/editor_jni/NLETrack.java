/*
 * Wraps a native track as an NLETimeSpaceNode and is itself extended by the algorithm and MV track
 * wrappers. The public getCPtr and public pointer constructor let other packages move the raw
 * pointer in and out.
 */
package com.bytedance.ies.nle.editor_jni;

public class NLETrack extends NLETimeSpaceNode {
    private transient long swigCPtr;
    private transient boolean swigCMemOwn;
    public NLETrack(long cPtr, boolean cMemoryOwn) {
        // The upcast pointer goes to NLETimeSpaceNode, which upcasts again for NLENode, so each
        // level of the hierarchy stores its own pointer.
        super(NLEEditorJniJNI.NLETrack_SWIGSmartPtrUpcast(cPtr), true);
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    public static long getCPtr(com.bytedance.ies.nle.editor_jni.NLETrack cls) {
        return cls == null ? 0L : cls.swigCPtr;
    }

    @Override
    public com.bytedance.ies.nle.editor_jni.NLENode clone() {
        long NLETrack_clone = NLEEditorJniJNI.NLETrack_clone(this.swigCPtr, this);
        if (NLETrack_clone == 0) {
            return null;
        }
        return new NLENode(NLETrack_clone, true);
    }

    @Override
    public synchronized void delete() {
        long cPtr = this.swigCPtr;
        if (cPtr != 0) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                NLEEditorJniJNI.delete_NLETrack(cPtr);
            }
            this.swigCPtr = 0L;
        }
        super.delete();
    }

    @Override
    protected void finalize() {
        delete();
    }

    public NLETrack() {
        this(NLEEditorJniJNI.new_NLETrack(), true);
    }
}
