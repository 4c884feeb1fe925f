/*
 * Wraps a native track slot as an NLETimeSpaceNode, with a public pointer constructor and a public
 * getCPtr so other packages can wrap or unwrap native slots. delete and finalize free owned memory
 * before the parent chain releases its own.
 */
package com.bytedance.ies.nle.editor_jni;

public class NLETrackSlot extends NLETimeSpaceNode {
    private transient long swigCPtr;
    private transient boolean swigCMemOwn;
    public NLETrackSlot(long cPtr, boolean cMemoryOwn) {
        super(NLEEditorJniJNI.NLETrackSlot_SWIGSmartPtrUpcast(cPtr), true);
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    public static long getCPtr(com.bytedance.ies.nle.editor_jni.NLETrackSlot cls) {
        // Null yields 0, as does a deleted wrapper.
        return cls == null ? 0L : cls.swigCPtr;
    }

    @Override
    public com.bytedance.ies.nle.editor_jni.NLENode clone() {
        long NLETrackSlot_clone = NLEEditorJniJNI.NLETrackSlot_clone(this.swigCPtr, this);
        if (NLETrackSlot_clone == 0) {
            return null;
        }
        // The clone comes back as a plain NLENode, or as null when native code returns 0.
        return new NLENode(NLETrackSlot_clone, true);
    }

    @Override
    public synchronized void delete() {
        long cPtr = this.swigCPtr;
        if (cPtr != 0) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                NLEEditorJniJNI.delete_NLETrackSlot(cPtr);
            }
            this.swigCPtr = 0L;
        }
        super.delete();
    }

    @Override
    protected void finalize() {
        delete();
    }

    public NLETrackSlot() {
        this(NLEEditorJniJNI.new_NLETrackSlot(), true);
    }
}
