/*
 * Keeps the address of a native vector and frees it through release when owned, with no element
 * access beyond construction, explicit release and release run at finalization.
 */
package com.bytedance.ies.nle.editor_jni;

public class VecNLECommitSPtrConst {
   private transient long nativePointer;
   private transient boolean memoryOwned;

   public VecNLECommitSPtrConst(long pointer, boolean memoryOwn) {
      this.memoryOwned = memoryOwn;
      this.nativePointer = pointer;
   }

   // Frees the native vector if this wrapper owns it, then detaches from it.
   public synchronized void release() {
      if (this.nativePointer != 0L) {
         if (this.memoryOwned) {
            this.memoryOwned = false;
            NLEEditorJniJNI.delete_VecNLECommitSPtrConst(this.nativePointer);
         }

         this.nativePointer = 0L;
      }
   }

   protected void finalize() {
      this.release();
   }

   /**
    * Allocates a fresh native vector owned by this wrapper, so release deletes it.
    */
   public VecNLECommitSPtrConst() {
      this(NLEEditorJniJNI.new_VecNLECommitSPtrConst__SWIG_0(), true);
   }
}
