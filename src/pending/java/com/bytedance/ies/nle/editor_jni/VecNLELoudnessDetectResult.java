/*
 * Exposes a native vector of NLELoudnessDetectResult elements as a java.util List, routing every
 * operation through static NLEMediaJniJNI calls with nativePtr and this wrapper. Public overrides
 * bump modCount for structural changes and forward to private helpers. Unlike the other element
 * helpers, these wrap whatever handle comes back without a zero check. get wraps elements as
 * non-owning, while remove and set wrap them as owning. release(), also run by finalize(), deletes
 * the vector only if owned.
 */
package com.bytedance.ies.nle.editor_jni;

import java.util.AbstractList;
import java.util.RandomAccess;

public class VecNLELoudnessDetectResult extends AbstractList<NLELoudnessDetectResult> implements RandomAccess {
   protected transient boolean ownsNative;
   private transient long nativePtr;

   protected VecNLELoudnessDetectResult(long nativePtr, boolean ownsNative) {
      this.ownsNative = ownsNative;
      this.nativePtr = nativePtr;
   }

   private void insertAt(int pos, NLELoudnessDetectResult nleLoudnessDetectResult) {
      // Inserts at pos; the element goes over as its native handle plus the Java object.
      NLEMediaJniJNI.VecNLELoudnessDetectResult_doAdd__SWIG_1(this.nativePtr, this, pos, NLELoudnessDetectResult.getCPtr(nleLoudnessDetectResult), nleLoudnessDetectResult);
   }

   private void append(NLELoudnessDetectResult nleLoudnessDetectResult) {
      NLEMediaJniJNI.VecNLELoudnessDetectResult_doAdd__SWIG_0(this.nativePtr, this, NLELoudnessDetectResult.getCPtr(nleLoudnessDetectResult), nleLoudnessDetectResult);
   }

   private NLELoudnessDetectResult getAt(int pos) {
      // The element wrapper is built with ownership false, so it does not take over the returned
      // native object, and a zero handle is wrapped as is.
      return new NLELoudnessDetectResult(NLEMediaJniJNI.VecNLELoudnessDetectResult_doGet(this.nativePtr, this, pos), false);
   }

   private NLELoudnessDetectResult removeAt(int pos) {
      // The removed element comes back as an owning wrapper, so it takes responsibility for the
      // native object it holds.
      return new NLELoudnessDetectResult(NLEMediaJniJNI.VecNLELoudnessDetectResult_doRemove(this.nativePtr, this, pos), true);
   }

   private void deleteRange(int fromPos, int toPos) {
      NLEMediaJniJNI.VecNLELoudnessDetectResult_doRemoveRange(this.nativePtr, this, fromPos, toPos);
   }

   private NLELoudnessDetectResult setAt(int pos, NLELoudnessDetectResult nleLoudnessDetectResult) {
      // The handle from the native set is wrapped as owning without checking for zero.
      return new NLELoudnessDetectResult(NLEMediaJniJNI.VecNLELoudnessDetectResult_doSet(this.nativePtr, this, pos, NLELoudnessDetectResult.getCPtr(nleLoudnessDetectResult), nleLoudnessDetectResult), true);
   }

   private int nativeSize() {
      return NLEMediaJniJNI.VecNLELoudnessDetectResult_doSize(this.nativePtr, this);
   }

   @Override
   public void add(int i, NLELoudnessDetectResult nleLoudnessDetectResult) {
      // Bumping modCount here makes an AbstractList iterator opened earlier throw
      // ConcurrentModificationException on its next step.
      ++this.modCount;
      this.insertAt(i, nleLoudnessDetectResult);
   }

   @Override
   public void clear() {
      modCount++;
      NLEMediaJniJNI.VecNLELoudnessDetectResult_clear(this.nativePtr, this);
   }

   @Override
   public boolean add(NLELoudnessDetectResult nleLoudnessDetectResult) {
      ++this.modCount;
      this.append(nleLoudnessDetectResult);
      return true;
   }

   // Frees the native vector if this wrapper owns it.
   public synchronized void release() {
      long ptr = this.nativePtr;
      if(ptr != 0L) {
         if(this.ownsNative) {
            // ownsNative is cleared before the delete, so a repeated release() on this wrapper
            // cannot delete twice.
            this.ownsNative = false;
            NLEMediaJniJNI.delete_VecNLELoudnessDetectResult(ptr);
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
      // Answered by the native side, not derived from size().
      return NLEMediaJniJNI.VecNLELoudnessDetectResult_isEmpty(this.nativePtr, this);
   }

   @Override
   public NLELoudnessDetectResult get(int index) {
      return this.getAt(index);
   }

   @Override
   public NLELoudnessDetectResult remove(int index) {
      ++this.modCount;
      return this.removeAt(index);
   }

   @Override
   protected void removeRange(int fromIndex, int toIndex) {
      ++this.modCount;
      this.deleteRange(fromIndex, toIndex);
   }

   @Override
   public NLELoudnessDetectResult set(int index, NLELoudnessDetectResult element) {
      return this.setAt(index, element);
   }

   @Override
   public int size() {
      return this.nativeSize();
   }

   /**
    * Allocates a new native vector through NLEMediaJniJNI and takes ownership of it.
    */
   public VecNLELoudnessDetectResult() {
      this(NLEMediaJniJNI.new_VecNLELoudnessDetectResult__SWIG_0(), true);
   }
}
