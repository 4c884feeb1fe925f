/*
 * Lets Java code handle a native vector of NLEClipAlgorithmParam objects as a List, sending each
 * operation to a static NLEMediaJniJNI call with the vector's address and this wrapper. Elements
 * travel as native pointers, obtained with getCPtr on the way in. On the way out they are wrapped
 * in new NLEClipAlgorithmParam objects, with a zero pointer mapped to null. add, remove,
 * removeRange and clear increase modCount so AbstractList iterators detect changes; set does not
 * increase it.
 */
package com.bytedance.ies.nle.editor_jni;

import java.util.AbstractList;
import java.util.RandomAccess;

public class VecNLEClipAlgorithmParam extends AbstractList<NLEClipAlgorithmParam> implements RandomAccess {
   private transient long nativePointer;
   /**
    * Protected, so subclasses can read or change whether release deletes the native vector.
    */
   protected transient boolean memoryOwned;

   /**
    * Protected, so only this package and subclasses can wrap a given pointer; memoryOwn false
    * means release just forgets the address.
    */
   protected VecNLEClipAlgorithmParam(long pointer, boolean memoryOwn) {
      this.memoryOwned = memoryOwn;
      this.nativePointer = pointer;
   }

   private void insertAt(int pos, NLEClipAlgorithmParam element) {
      NLEMediaJniJNI.VecNLEClipAlgorithmParam_doAdd__SWIG_1(this.nativePointer, this, pos, NLEClipAlgorithmParam.getCPtr(element), element);
   }

   private void append(NLEClipAlgorithmParam element) {
      NLEMediaJniJNI.VecNLEClipAlgorithmParam_doAdd__SWIG_0(this.nativePointer, this, NLEClipAlgorithmParam.getCPtr(element), element);
   }

   private NLEClipAlgorithmParam readAt(int pos) {
      long cPtr = NLEMediaJniJNI.VecNLEClipAlgorithmParam_doGet(this.nativePointer, this, pos);
      // Returns null for a zero pointer and otherwise a new wrapper flagged true, so two reads of
      // one index give different objects.
      return cPtr == 0L ? null : new NLEClipAlgorithmParam(cPtr, true);
   }

   private NLEClipAlgorithmParam removeAt(int pos) {
      long cPtr = NLEMediaJniJNI.VecNLEClipAlgorithmParam_doRemove(this.nativePointer, this, pos);
      // Wraps the removed element's pointer in the same way, with null for zero.
      return cPtr == 0L ? null : new NLEClipAlgorithmParam(cPtr, true);
   }

   private void removeIndexRange(int from, int to) {
      NLEMediaJniJNI.VecNLEClipAlgorithmParam_doRemoveRange(this.nativePointer, this, from, to);
   }

   private NLEClipAlgorithmParam replaceAt(int pos, NLEClipAlgorithmParam element) {
      long cPtr = NLEMediaJniJNI.VecNLEClipAlgorithmParam_doSet(this.nativePointer, this, pos, NLEClipAlgorithmParam.getCPtr(element), element);
      // Hands back the pointer from the native set call as a wrapper, or null when it is zero.
      return cPtr == 0L ? null : new NLEClipAlgorithmParam(cPtr, true);
   }

   private int elementCount() {
      return NLEMediaJniJNI.VecNLEClipAlgorithmParam_doSize(this.nativePointer, this);
   }

   public void add(int position, NLEClipAlgorithmParam element) {
      ++this.modCount;
      this.insertAt(position, element);
   }

   public void clear() {
      modCount++;
      NLEMediaJniJNI.VecNLEClipAlgorithmParam_clear(this.nativePointer, this);
   }

   public boolean add(NLEClipAlgorithmParam element) {
      ++this.modCount;
      this.append(element);
      return true;
   }

   /**
    * Allocates a new native vector that this wrapper owns and release deletes.
    */
   public VecNLEClipAlgorithmParam() {
      this(NLEMediaJniJNI.new_VecNLEClipAlgorithmParam__SWIG_0(), true);
   }

   // Frees the native vector if this wrapper owns it, then detaches from it.
   public synchronized void release() {
      if (this.nativePointer != 0L) {
         if (this.memoryOwned) {
            this.memoryOwned = false;
            NLEMediaJniJNI.delete_VecNLEClipAlgorithmParam(this.nativePointer);
         }

         this.nativePointer = 0L;
      }
   }

   /**
    * Calls release at collection time; after an explicit release the address is zero and nothing
    * more happens.
    */
   protected void finalize() {
      this.release();
   }

   public boolean isEmpty() {
      return NLEMediaJniJNI.VecNLEClipAlgorithmParam_isEmpty(this.nativePointer, this);
   }

   public NLEClipAlgorithmParam get(int position) {
      return this.readAt(position);
   }

   public NLEClipAlgorithmParam remove(int position) {
      ++this.modCount;
      return this.removeAt(position);
   }

   /**
    * Fed by AbstractList; for example, subList(1, 4).clear() passes 1 and 4 and removes elements
    * 1, 2 and 3.
    */
   protected void removeRange(int fromIndex, int toIndex) {
      ++this.modCount;
      this.removeIndexRange(fromIndex, toIndex);
   }

   public NLEClipAlgorithmParam set(int position, NLEClipAlgorithmParam element) {
      return this.replaceAt(position, element);
   }

   /**
    * This and get are all that AbstractList's iterator, contains and indexOf need, so each of them
    * reads the native vector.
    */
   public int size() {
      return this.elementCount();
   }
}
