/*
 * Exposes a native vector of NLEMVExternalAlgorithmResult elements as a java.util List. Reads and
 * writes go through static NLEEditorJniJNI calls that receive the handle in nativePtr and this
 * wrapper. Public overrides bump modCount before structural changes and delegate to private
 * helpers. Those helpers wrap returned handles in new owning NLEMVExternalAlgorithmResult objects,
 * or return null for a zero handle. release(), run directly or from finalize(), deletes the vector
 * only if owned and then zeroes the handle.
 */
package com.bytedance.ies.nle.editor_jni;

import java.util.AbstractList;
import java.util.RandomAccess;

public class VecNLEMVExternalAlgorithmResultSPtr extends AbstractList<NLEMVExternalAlgorithmResult> implements RandomAccess {
   /**
    * When true, release() deletes the native vector; release() resets it to false before deleting.
    */
   private transient boolean ownsNative;
   private transient long nativePtr;

   /**
    * Public wrapper around an existing handle; passing true for ownsNative makes this object
    * responsible for deleting it.
    */
   public VecNLEMVExternalAlgorithmResultSPtr(long nativePtr, boolean ownsNative) {
      this.ownsNative = ownsNative;
      this.nativePtr = nativePtr;
   }

   private void insertAt(int pos, NLEMVExternalAlgorithmResult nleSmartInfoResult) {
      // The element is passed both as its native handle and as the Java object.
      NLEEditorJniJNI.VecNLEMVExternalAlgorithmResultSPtr_doAdd__SWIG_1(this.nativePtr, this, pos, NLEMVExternalAlgorithmResult.getCPtr(nleSmartInfoResult), nleSmartInfoResult);
   }

   private void append(NLEMVExternalAlgorithmResult nleSmartInfoResult) {
      NLEEditorJniJNI.VecNLEMVExternalAlgorithmResultSPtr_doAdd__SWIG_0(this.nativePtr, this, NLEMVExternalAlgorithmResult.getCPtr(nleSmartInfoResult), nleSmartInfoResult);
   }

   private NLEMVExternalAlgorithmResult getAt(int pos) {
      long ptr = NLEEditorJniJNI.VecNLEMVExternalAlgorithmResultSPtr_doGet(this.nativePtr, this, pos);
      // A zero handle becomes null; any other handle gets a new owning wrapper on each call.
      return ptr == 0L?null:new NLEMVExternalAlgorithmResult(ptr, true);
   }

   private NLEMVExternalAlgorithmResult removeAt(int pos) {
      long ptr = NLEEditorJniJNI.VecNLEMVExternalAlgorithmResultSPtr_doRemove(this.nativePtr, this, pos);
      return ptr == 0L?null:new NLEMVExternalAlgorithmResult(ptr, true);
   }

   private void deleteRange(int fromPos, int toPos) {
      NLEEditorJniJNI.VecNLEMVExternalAlgorithmResultSPtr_doRemoveRange(this.nativePtr, this, fromPos, toPos);
   }

   private NLEMVExternalAlgorithmResult setAt(int pos, NLEMVExternalAlgorithmResult nleSmartInfoResult) {
      long ptr = NLEEditorJniJNI.VecNLEMVExternalAlgorithmResultSPtr_doSet(this.nativePtr, this, pos, NLEMVExternalAlgorithmResult.getCPtr(nleSmartInfoResult), nleSmartInfoResult);
      // The value coming back from the native set is wrapped like a read, or null when its handle
      // is 0.
      return ptr == 0L?null:new NLEMVExternalAlgorithmResult(ptr, true);
   }

   private int nativeSize() {
      return NLEEditorJniJNI.VecNLEMVExternalAlgorithmResultSPtr_doSize(this.nativePtr, this);
   }

   @Override
   public void add(int i, NLEMVExternalAlgorithmResult nleSmartInfoResult) {
      // Structural change, so modCount rises before the native insert.
      ++this.modCount;
      this.insertAt(i, nleSmartInfoResult);
   }

   @Override
   public void clear() {
      modCount++;
      NLEEditorJniJNI.VecNLEMVExternalAlgorithmResultSPtr_clear(this.nativePtr, this);
   }

   @Override
   public boolean add(NLEMVExternalAlgorithmResult nleSmartInfoResult) {
      ++this.modCount;
      this.append(nleSmartInfoResult);
      // Always true, since append reports no failure.
      return true;
   }

   // Frees the native vector if this wrapper owns it.
   public synchronized void release() {
      long ptr = this.nativePtr;
      if(ptr != 0L) {
         if(this.ownsNative) {
            // Deletion happens only for an owning wrapper; in both cases the handle is then
            // zeroed.
            this.ownsNative = false;
            NLEEditorJniJNI.delete_VecNLEMVExternalAlgorithmResultSPtr(ptr);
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
      // Queried on the native side rather than through size().
      return NLEEditorJniJNI.VecNLEMVExternalAlgorithmResultSPtr_isEmpty(this.nativePtr, this);
   }

   @Override
   public NLEMVExternalAlgorithmResult get(int index) {
      return this.getAt(index);
   }

   @Override
   public NLEMVExternalAlgorithmResult remove(int index) {
      ++this.modCount;
      return this.removeAt(index);
   }

   @Override
   protected void removeRange(int fromIndex, int toIndex) {
      ++this.modCount;
      // For example, subList(0, 2).clear() arrives here as removeRange(0, 2).
      this.deleteRange(fromIndex, toIndex);
   }

   @Override
   public NLEMVExternalAlgorithmResult set(int index, NLEMVExternalAlgorithmResult element) {
      // No modCount change, because replacing an element keeps the size and leaves open iterators
      // valid.
      return this.setAt(index, element);
   }

   @Override
   public int size() {
      return this.nativeSize();
   }

   /**
    * Creates a fresh native vector owned by this wrapper.
    */
   public VecNLEMVExternalAlgorithmResultSPtr() {
      this(NLEEditorJniJNI.new_VecNLEMVExternalAlgorithmResultSPtr__SWIG_0(), true);
   }
}
