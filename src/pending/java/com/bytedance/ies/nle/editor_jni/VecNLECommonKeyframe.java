/*
 * Exposes a native vector of NLECommonKeyframe elements as a java.util List. Each List override
 * calls a private helper, and each helper calls a static NLEEditorJniJNI method with the handle in
 * nativePtr and this wrapper. Structural changes bump modCount first so AbstractList iterators
 * notice them. Handles returned by the native side become new element wrappers. The handle works
 * until release(), called directly or from finalize(), frees the vector (only if owned) and zeroes
 * it.
 */
package com.bytedance.ies.nle.editor_jni;

import java.util.AbstractList;
import java.util.RandomAccess;

public class VecNLECommonKeyframe extends AbstractList<NLECommonKeyframe> implements RandomAccess {
   /**
    * Ownership flag: release() deletes the native vector only when this is true, and clears it
    * first so a second call on this wrapper cannot delete again.
    */
   protected transient boolean ownsNative;
   /**
    * Handle of the native vector passed to every JNI call in this class; release() sets it to 0.
    */
   private transient long nativePtr;

   protected VecNLECommonKeyframe(long nativePtr, boolean ownsNative) {
      this.ownsNative = ownsNative;
      this.nativePtr = nativePtr;
   }

   private void insertAt(int pos, NLECommonKeyframe nleCommonKeyframe) {
      NLEEditorJniJNI.VecNLECommonKeyframe_doAdd__SWIG_1(this.nativePtr, this, pos, NLECommonKeyframe.getCPtr(nleCommonKeyframe), nleCommonKeyframe);
   }

   private void append(NLECommonKeyframe nleCommonKeyframe) {
      NLEEditorJniJNI.VecNLECommonKeyframe_doAdd__SWIG_0(this.nativePtr, this, NLECommonKeyframe.getCPtr(nleCommonKeyframe), nleCommonKeyframe);
   }

   private NLECommonKeyframe getAt(int pos) {
      long ptr = NLEEditorJniJNI.VecNLECommonKeyframe_doGet(this.nativePtr, this, pos);
      // A zero handle maps to null; otherwise each call builds a fresh wrapper marked as owning,
      // so get(0) twice returns two distinct Java objects.
      return ptr == 0L ? null : new NLECommonKeyframe(ptr, true);
   }

   private NLECommonKeyframe removeAt(int pos) {
      long ptr = NLEEditorJniJNI.VecNLECommonKeyframe_doRemove(this.nativePtr, this, pos);
      return ptr == 0L ? null : new NLECommonKeyframe(ptr, true);
   }

   private void deleteRange(int fromPos, int toPos) {
      NLEEditorJniJNI.VecNLECommonKeyframe_doRemoveRange(this.nativePtr, this, fromPos, toPos);
   }

   private NLECommonKeyframe setAt(int pos, NLECommonKeyframe nleCommonKeyframe) {
      long ptr = NLEEditorJniJNI.VecNLECommonKeyframe_doSet(this.nativePtr, this, pos, NLECommonKeyframe.getCPtr(nleCommonKeyframe), nleCommonKeyframe);
      return ptr == 0L ? null : new NLECommonKeyframe(ptr, true);
   }

   private int nativeSize() {
      return NLEEditorJniJNI.VecNLECommonKeyframe_doSize(this.nativePtr, this);
   }

   @Override
   public void add(int i, NLECommonKeyframe nleCommonKeyframe) {
      // Bumping modCount makes an iterator created before this add throw
      // ConcurrentModificationException on its next step.
      ++this.modCount;
      this.insertAt(i, nleCommonKeyframe);
   }

   @Override
   public void clear() {
      modCount++;
      NLEEditorJniJNI.VecNLECommonKeyframe_clear(this.nativePtr, this);
   }

   @Override
   public boolean add(NLECommonKeyframe nleCommonKeyframe) {
      ++this.modCount;
      this.append(nleCommonKeyframe);
      return true;
   }

   // Frees the native vector if this wrapper owns it.
   public synchronized void release() {
      long ptr = this.nativePtr;
      if(ptr != 0L) {
         if(this.ownsNative) {
            this.ownsNative = false;
            NLEEditorJniJNI.delete_VecNLECommonKeyframe(ptr);
         }

         this.nativePtr = 0L;
      }

   }

   @Override
   protected void finalize() {
      this.release();
   }

   @Override
   public boolean isEmpty() {
      return NLEEditorJniJNI.VecNLECommonKeyframe_isEmpty(this.nativePtr, this);
   }

   @Override
   public NLECommonKeyframe get(int index) {
      return this.getAt(index);
   }

   @Override
   public NLECommonKeyframe remove(int index) {
      ++this.modCount;
      return this.removeAt(index);
   }

   @Override
   protected void removeRange(int fromIndex, int toIndex) {
      // subList(1, 3).clear() reaches here as removeRange(1, 3), and the pair goes to the native
      // side unchanged.
      ++this.modCount;
      this.deleteRange(fromIndex, toIndex);
   }

   @Override
   public NLECommonKeyframe set(int index, NLECommonKeyframe element) {
      // No modCount bump: replacing an element keeps the size, so an open iterator is not
      // invalidated by set.
      return this.setAt(index, element);
   }

   @Override
   public int size() {
      return this.nativeSize();
   }

   public VecNLECommonKeyframe() {
      this(NLEEditorJniJNI.new_VecNLECommonKeyframe__SWIG_0(), true);
   }
}
