/*
 * Forwards control calls on a matting service to NLETemplateJNI using the stored native pointer
 * and returns the native booleans unchanged. It releases that native object on delete or
 * finalization before INLETemplateMattingService cleans up.
 */
package com.bytedance.ies.nle.editor_jni;

public class NLETemplateMattingService extends INLETemplateMattingService {
    private transient long swigCPtr;
    private transient boolean swigCMemOwn;
    @Override
    public boolean cancel() {
        return NLETemplateJNI.NLETemplateMattingService_cancel(this.swigCPtr, this);
    }

    @Override
    public void clear() {
        NLETemplateJNI.NLETemplateMattingService_clear(this.swigCPtr, this);
    }

    @Override
    public synchronized void delete() {
        long cPtr = this.swigCPtr;
        // After delete the pointer is 0, and later control calls still pass that 0 to native code.
        if (cPtr != 0) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                NLETemplateJNI.delete_NLETemplateMattingService(cPtr);
            }
            this.swigCPtr = 0L;
        }
        super.delete();
    }

    @Override
    public void removeListener() {
        NLETemplateJNI.NLETemplateMattingService_removeListener(this.swigCPtr, this);
    }

    @Override
    public boolean start() {
        return NLETemplateJNI.NLETemplateMattingService_start(this.swigCPtr, this);
    }

    @Override
    protected void finalize() {
        delete();
    }
}
