/*
 * Wraps a native time-space node as an NLENode and serves as the base for the track, slot and time
 * effect wrappers, which pass it their upcast pointers. It keeps its own pointer and ownership
 * flag alongside NLENode's.
 */
package com.bytedance.ies.nle.editor_jni;

public class NLETimeSpaceNode extends NLENode {
    private transient long swigCPtr;
    private transient boolean swigCMemOwn;
    protected NLETimeSpaceNode(long cPtr, boolean cMemoryOwn) {
        super(NLEEditorJniJNI.NLETimeSpaceNode_SWIGSmartPtrUpcast(cPtr), true);
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    protected static long getCPtr(NLETimeSpaceNode cls) {
        // Null maps to 0.
        return cls == null ? 0L : cls.swigCPtr;
    }

    @Override
    public com.bytedance.ies.nle.editor_jni.NLENode clone() {
        long NLETimeSpaceNode_clone = NLEEditorJniJNI.NLETimeSpaceNode_clone(this.swigCPtr, this);
        if (NLETimeSpaceNode_clone == 0) {
            return null;
        }
        return new NLENode(NLETimeSpaceNode_clone, true);
    }

    @Override
    public synchronized void delete() {
        // When a subclass calls super.delete, this level frees its own pointer next, then NLENode
        // releases its own.
        long cPtr = this.swigCPtr;
        if (cPtr != 0) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                NLEEditorJniJNI.delete_NLETimeSpaceNode(cPtr);
            }
            this.swigCPtr = 0L;
        }
        super.delete();
    }

    @Override
    protected void finalize() {
        delete();
    }

    public NLETimeSpaceNode() {
        this(NLEEditorJniJNI.new_NLETimeSpaceNode(), true);
    }
}
