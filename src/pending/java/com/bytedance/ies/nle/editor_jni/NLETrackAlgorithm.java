/*
 * Wraps a native algorithm track as an NLETrack subclass. delete, called directly or from
 * finalize, frees this level's owned object, then passes through NLETrack, NLETimeSpaceNode and
 * NLENode in that order.
 */
package com.bytedance.ies.nle.editor_jni;

public class NLETrackAlgorithm extends NLETrack {
    private transient long swigCPtr;
    private transient boolean swigCMemOwn;
    public NLETrackAlgorithm(long cPtr, boolean cMemoryOwn) {
        // Ownership given to NLETrack is always true.
        super(NLEEditorJniJNI.NLETrackAlgorithm_SWIGSmartPtrUpcast(cPtr), true);
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    @Override
    public com.bytedance.ies.nle.editor_jni.NLENode clone() {
        // Returns null for a 0 copy; otherwise a plain owning NLENode wraps the copy.
        long NLETrackAlgorithm_clone = NLEEditorJniJNI.NLETrackAlgorithm_clone(this.swigCPtr, this);
        if (NLETrackAlgorithm_clone == 0) {
            return null;
        }
        return new NLENode(NLETrackAlgorithm_clone, true);
    }

    @Override
    public synchronized void delete() {
        long cPtr = this.swigCPtr;
        if (cPtr != 0) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                NLEEditorJniJNI.delete_NLETrackAlgorithm(cPtr);
            }
            this.swigCPtr = 0L;
        }
        super.delete();
    }

    @Override
    protected void finalize() {
        delete();
    }

    public NLETrackAlgorithm() {
        this(NLEEditorJniJNI.new_NLETrackAlgorithm(), true);
    }
}
