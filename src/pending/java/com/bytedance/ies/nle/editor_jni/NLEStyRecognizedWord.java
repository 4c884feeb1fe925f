/*
 * Java proxy for a native recognized-word style node: a raw pointer and an ownership flag on top
 * of NLENode, a native clone, and a delete path shared with finalize.
 */
package com.bytedance.ies.nle.editor_jni;

public class NLEStyRecognizedWord extends NLENode {
    private transient long swigCPtr;
    private transient boolean swigCMemOwn;
    /**
     * Each wrapper keeps its own pointer; the base gets the form returned by the upcast call.
     */
    protected NLEStyRecognizedWord(long cPtr, boolean cMemoryOwn) {
        super(NLEEditorJniJNI.NLEStyRecognizedWord_SWIGSmartPtrUpcast(cPtr), true);
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    @Override
    public com.bytedance.ies.nle.editor_jni.NLENode clone() {
        long NLEStyRecognizedWord_clone = NLEEditorJniJNI.NLEStyRecognizedWord_clone(this.swigCPtr, this);
        if (NLEStyRecognizedWord_clone == 0) {
            return null;
        }
        return new NLENode(NLEStyRecognizedWord_clone, true);
    }

    @Override
    public synchronized void delete() {
        // delete is synchronized, so concurrent calls run one at a time and only the first sees
        // the flag set.
        long cPtr = this.swigCPtr;
        if (cPtr != 0) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                NLEEditorJniJNI.delete_NLEStyRecognizedWord(cPtr);
            }
            this.swigCPtr = 0L;
        }
        super.delete();
    }

    @Override
    protected void finalize() {
        delete();
    }

    public NLEStyRecognizedWord() {
        this(NLEEditorJniJNI.new_NLEStyRecognizedWord(), true);
    }
}
