/*
 * Releases a native URL resource protocol object: delete, also called from finalize, frees it when
 * owned, zeroes the pointer and then lets NLEResourceProtocol release its own state.
 */
package com.bytedance.ies.nle.editor_jni;

public class NLEUrlResourceProtocol extends NLEResourceProtocol {
    private transient long swigCPtr;
    private transient boolean swigCMemOwn;
    @Override
    public synchronized void delete() {
        long cPtr = this.swigCPtr;
        if (cPtr != 0) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                NLEEditorJniJNI.delete_NLEUrlResourceProtocol(cPtr);
            }
            this.swigCPtr = 0L;
        }
        super.delete();
    }

    @Override
    protected void finalize() {
        delete();
    }
}
