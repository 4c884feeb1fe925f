/*
 * Wraps a native clip style object as an NLENode subclass, keeping its raw pointer and an
 * ownership flag. The pointer constructor is public, so outside code can adopt an existing native
 * pointer.
 */
package com.bytedance.ies.nle.editor_jni;

public class NLEStyClip extends NLENode {
    private transient long swigCPtr;
    private transient boolean swigCMemOwn;
    public NLEStyClip(long cPtr, boolean cMemoryOwn) {
        super(NLEEditorJniJNI.NLEStyClip_SWIGSmartPtrUpcast(cPtr), true);
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    @Override
    public com.bytedance.ies.nle.editor_jni.NLENode clone() {
        long NLEStyClip_clone = NLEEditorJniJNI.NLEStyClip_clone(this.swigCPtr, this);
        if (NLEStyClip_clone == 0) {
            return null;
        }
        return new NLENode(NLEStyClip_clone, true);
    }

    @Override
    public synchronized void delete() {
        long cPtr = this.swigCPtr;
        // Pointer 0 marks a wrapper whose delete already ran. Only owned memory goes to the native
        // delete, and NLENode is released afterwards in either case.
        if (cPtr != 0) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                NLEEditorJniJNI.delete_NLEStyClip(cPtr);
            }
            this.swigCPtr = 0L;
        }
        super.delete();
    }

    @Override
    protected void finalize() {
        delete();
    }

    public NLEStyClip() {
        this(NLEEditorJniJNI.new_NLEStyClip(), true);
    }
}
