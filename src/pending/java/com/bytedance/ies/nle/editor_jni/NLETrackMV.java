/*
 * Java proxy for a native MV track, layered on NLETrack with its own raw pointer and ownership
 * flag. clone copies natively, and delete, also run by finalize, frees owned memory before
 * chaining to NLETrack.
 */
package com.bytedance.ies.nle.editor_jni;

public class NLETrackMV extends NLETrack {
    private transient long swigCPtr;
    private transient boolean swigCMemOwn;
    public NLETrackMV(long cPtr, boolean cMemoryOwn) {
        super(NLEEditorJniJNI.NLETrackMV_SWIGSmartPtrUpcast(cPtr), true);
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    @Override
    public com.bytedance.ies.nle.editor_jni.NLENode clone() {
        long NLETrackMV_clone = NLEEditorJniJNI.NLETrackMV_clone(this.swigCPtr, this);
        if (NLETrackMV_clone == 0) {
            return null;
        }
        return new NLENode(NLETrackMV_clone, true);
    }

    @Override
    public synchronized void delete() {
        long cPtr = this.swigCPtr;
        if (cPtr != 0) {
            // Unowned pointers are cleared without a native free.
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                NLEEditorJniJNI.delete_NLETrackMV(cPtr);
            }
            this.swigCPtr = 0L;
        }
        super.delete();
    }

    @Override
    protected void finalize() {
        delete();
    }

    public NLETrackMV() {
        // A new native track is created and owned by this wrapper.
        this(NLEEditorJniJNI.new_NLETrackMV(), true);
    }
}
