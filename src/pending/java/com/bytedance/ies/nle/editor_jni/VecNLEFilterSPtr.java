/*
 * Exposes a native vector of NLEFilter elements as a java.util List whose operations all run
 * through static NLEEditorJniJNI calls taking nativePtr and this wrapper. Public methods update
 * modCount for structural changes, then call private helpers that wrap returned handles in new
 * NLEFilter objects, or null for a zero handle. release() and finalize() end the wrapper's use of
 * the handle, deleting the vector only when ownsNative is set.
 */
package com.bytedance.ies.nle.editor_jni;

import java.util.AbstractList;
import java.util.RandomAccess;

public class VecNLEFilterSPtr extends AbstractList<NLEFilter> implements RandomAccess {
   private transient long nativePtr;
   private transient boolean ownsNative;

   /**
    * Wraps an existing native handle; pass true only when this object should delete the vector in
    * release().
    */
   public VecNLEFilterSPtr(long nativePtr, boolean ownsNative) {
      this.ownsNative = ownsNative;
      this.nativePtr = nativePtr;
   }

   private void insertAt(int pos, NLEFilter nleFilter) {
      NLEEditorJniJNI.VecNLEFilterSPtr_doAdd__SWIG_1(this.nativePtr, this, pos, NLEFilter.getCPtr(nleFilter), nleFilter);
   }

   private void append(NLEFilter nleFilter) {
      NLEEditorJniJNI.VecNLEFilterSPtr_doAdd__SWIG_0(this.nativePtr, this, NLEFilter.getCPtr(nleFilter), nleFilter);
   }

   private NLEFilter getAt(int pos) {
      long ptr = NLEEditorJniJNI.VecNLEFilterSPtr_doGet(this.nativePtr, this, pos);
      // Each read builds a new owning NLEFilter around the returned handle, or returns null when
      // that handle is 0.
      return ptr == 0L?null:new NLEFilter(ptr, true);
   }

   private NLEFilter removeAt(int pos) {
      long ptr = NLEEditorJniJNI.VecNLEFilterSPtr_doRemove(this.nativePtr, this, pos);
      return ptr == 0L?null:new NLEFilter(ptr, true);
   }

   private void deleteRange(int fromPos, int toPos) {
      NLEEditorJniJNI.VecNLEFilterSPtr_doRemoveRange(this.nativePtr, this, fromPos, toPos);
   }

   private NLEFilter setAt(int pos, NLEFilter nleFilter) {
      long ptr = NLEEditorJniJNI.VecNLEFilterSPtr_doSet(this.nativePtr, this, pos, NLEFilter.getCPtr(nleFilter), nleFilter);
      return ptr == 0L?null:new NLEFilter(ptr, true);
   }

   private int nativeSize() {
      return NLEEditorJniJNI.VecNLEFilterSPtr_doSize(this.nativePtr, this);
   }

   @Override
   public void add(int i, NLEFilter nleFilter) {
      ++this.modCount;
      this.insertAt(i, nleFilter);
   }

   @Override
   public void clear() {
      // clear() counts as one structural change however many elements it drops, so a single bump
      // is enough to fail open iterators.
      modCount++;
      NLEEditorJniJNI.VecNLEFilterSPtr_clear(this.nativePtr, this);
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
      // The zero check makes repeat calls do nothing, including the call from finalize() after an
      // explicit release().
      if(ptr != 0L) {
         if(this.ownsNative) {
            this.ownsNative = false;
            NLEEditorJniJNI.delete_VecNLEFilterSPtr(ptr);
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
      // Asks the native side directly rather than computing size() == 0.
      return NLEEditorJniJNI.VecNLEFilterSPtr_isEmpty(this.nativePtr, this);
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
    * Allocates a fresh native vector and takes ownership, so release() will delete it.
    */
   public VecNLEFilterSPtr() {
      this(NLEEditorJniJNI.new_VecNLEFilterSPtr__SWIG_0(), true);
   }
}
