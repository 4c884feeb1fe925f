/*
 * Exposes a native vector of NLEFilter elements, kept apart from VecNLEFilterSPtr by its own set
 * of NLEEditorJniJNI functions, as a java.util List. Public overrides adjust modCount for adds,
 * removals and clears and forward to private helpers that pass nativePtr and this to the native
 * side. Returned handles become new owning NLEFilter wrappers, or null when zero. release(), also
 * reached from finalize(), deletes the vector only if owned and zeroes the handle.
 */
package com.bytedance.ies.nle.editor_jni;

import java.util.AbstractList;
import java.util.RandomAccess;

public class VecNLEFilterSPtrConst extends AbstractList<NLEFilter> implements RandomAccess {
   private transient boolean ownsNative;
   private transient long nativePtr;

   /**
    * ownNativeObj decides whether release() deletes the vector; false leaves its lifetime to
    * whoever supplied the handle.
    */
   public VecNLEFilterSPtrConst(long nativePtr, boolean ownNativeObj) {
      this.ownsNative = ownNativeObj;
      this.nativePtr = nativePtr;
   }

   private void insertAt(int pos, NLEFilter nleFilter) {
      NLEEditorJniJNI.VecNLEFilterSPtrConst_doAdd__SWIG_1(this.nativePtr, this, pos, NLEFilter.getCPtr(nleFilter), nleFilter);
   }

   private void append(NLEFilter nleFilter) {
      NLEEditorJniJNI.VecNLEFilterSPtrConst_doAdd__SWIG_0(this.nativePtr, this, NLEFilter.getCPtr(nleFilter), nleFilter);
   }

   private NLEFilter getAt(int pos) {
      long ptr = NLEEditorJniJNI.VecNLEFilterSPtrConst_doGet(this.nativePtr, this, pos);
      return ptr == 0L?null:new NLEFilter(ptr, true);
   }

   private NLEFilter removeAt(int pos) {
      long ptr = NLEEditorJniJNI.VecNLEFilterSPtrConst_doRemove(this.nativePtr, this, pos);
      // The removed element's handle is wrapped as owning, the same as for reads; a zero handle
      // yields null.
      return ptr == 0L?null:new NLEFilter(ptr, true);
   }

   private void deleteRange(int fromPos, int toPos) {
      NLEEditorJniJNI.VecNLEFilterSPtrConst_doRemoveRange(this.nativePtr, this, fromPos, toPos);
   }

   private NLEFilter setAt(int pos, NLEFilter nleFilter) {
      long ptr = NLEEditorJniJNI.VecNLEFilterSPtrConst_doSet(this.nativePtr, this, pos, NLEFilter.getCPtr(nleFilter), nleFilter);
      return ptr == 0L?null:new NLEFilter(ptr, true);
   }

   private int nativeSize() {
      return NLEEditorJniJNI.VecNLEFilterSPtrConst_doSize(this.nativePtr, this);
   }

   @Override
   public void add(int i, NLEFilter nleFilter) {
      ++this.modCount;
      this.insertAt(i, nleFilter);
   }

   @Override
   public void clear() {
      // Bumped before the native clear so any iterator from AbstractList sees the change on its
      // next step.
      modCount++;
      NLEEditorJniJNI.VecNLEFilterSPtrConst_clear(this.nativePtr, this);
   }

   @Override
   public boolean add(NLEFilter nleFilter) {
      ++this.modCount;
      this.append(nleFilter);
      return true;
   }

   // Frees the native vector if this wrapper owns it.
   public synchronized void release() {
      long ptr = this.nativePtr;
      if(ptr != 0L) {
         if(this.ownsNative) {
            this.ownsNative = false;
            NLEEditorJniJNI.delete_VecNLEFilterSPtrConst(ptr);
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
      return NLEEditorJniJNI.VecNLEFilterSPtrConst_isEmpty(this.nativePtr, this);
   }

   @Override
   public NLEFilter get(int index) {
      return this.getAt(index);
   }

   @Override
   public NLEFilter remove(int index) {
      ++this.modCount;
      return this.removeAt(index);
   }

   @Override
   protected void removeRange(int fromIndex, int toIndex) {
      // A call such as subList(2, 5).clear() lands here as removeRange(2, 5), with both indices
      // forwarded as given.
      ++this.modCount;
      this.deleteRange(fromIndex, toIndex);
   }

   @Override
   public NLEFilter set(int index, NLEFilter element) {
      return this.setAt(index, element);
   }

   @Override
   public int size() {
      return this.nativeSize();
   }

   /**
    * Allocates a new native vector that this wrapper owns.
    */
   public VecNLEFilterSPtrConst() {
      this(NLEEditorJniJNI.new_VecNLEFilterSPtrConst__SWIG_0(), true);
   }
}
