/*
 * Wraps a native sticker animation style object as an NLENode. It exposes the raw pointer to other
 * classes through getCPtr and manages the native lifetime through clone, delete and finalize.
 */
package com.bytedance.ies.nle.editor_jni;

public class NLEStyStickerAnim extends NLENode {
    private transient long swigCPtr;
    private transient boolean swigCMemOwn;
    protected NLEStyStickerAnim(long cPtr, boolean cMemoryOwn) {
        super(NLEEditorJniJNI.NLEStyStickerAnim_SWIGSmartPtrUpcast(cPtr), true);
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    protected static long getCPtr(NLEStyStickerAnim cls) {
        // Returns 0 for null, and also for a wrapper whose delete already ran.
        return cls == null ? 0L : cls.swigCPtr;
    }

    @Override
    public com.bytedance.ies.nle.editor_jni.NLENode clone() {
        long NLEStyStickerAnim_clone = NLEEditorJniJNI.NLEStyStickerAnim_clone(this.swigCPtr, this);
        if (NLEStyStickerAnim_clone == 0) {
            return null;
        }
        return new NLENode(NLEStyStickerAnim_clone, true);
    }

    @Override
    public synchronized void delete() {
        long cPtr = this.swigCPtr;
        if (cPtr != 0) {
            // Only an owning wrapper frees native memory; a borrowed pointer is just forgotten by
            // zeroing it.
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                NLEEditorJniJNI.delete_NLEStyStickerAnim(cPtr);
            }
            this.swigCPtr = 0L;
        }
        super.delete();
    }

    @Override
    protected void finalize() {
        delete();
    }

    public NLEStyStickerAnim() {
        this(NLEEditorJniJNI.new_NLEStyStickerAnim(), true);
    }
}
