/*
 * Holds the address of a native vector and deletes it on release when owned; it exposes no element
 * access, only construction, explicit release and release during finalization.
 */
package com.bytedance.ies.nle.editor_jni;

public class VecNLECommitSPtr {
   private transient long nativePointer;
   private transient boolean memoryOwned;

   public VecNLECommitSPtr(long pointer, boolean memoryOwn) {
      this.memoryOwned = memoryOwn;
      this.nativePointer = pointer;
   }

   // Frees the native vector if this wrapper owns it, then detaches from it.
   public synchronized void release() {
      if (this.nativePointer != 0L) {
         if (this.memoryOwned) {
            this.memoryOwned = false;
            NLEEditorJniJNI.delete_VecNLECommitSPtr(this.nativePointer);
         }

         this.nativePointer = 0L;
      }
   }

   protected void finalize() {
      this.release();
   }

   /**
    * Allocates a new native vector that this wrapper owns and will delete.
    */
   public VecNLECommitSPtr() {
      this(NLEEditorJniJNI.new_VecNLECommitSPtr__SWIG_0(), true);
   }
}
