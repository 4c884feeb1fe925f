/*
 * Makes a native vector of NLEChromaChannel objects usable as a Java List, with every list
 * operation becoming a static NLEEditorJniJNI call that receives the vector's address and this
 * wrapper. Elements go in as the pointer from getCPtr together with the element object. Pointers
 * that come out are wrapped in new NLEChromaChannel instances, and a zero pointer becomes null.
 * Structural operations bump modCount for AbstractList's fail-fast iterators; set leaves it
 * unchanged.
 */
package com.bytedance.ies.nle.editor_jni;

import java.util.AbstractList;
import java.util.RandomAccess;

public class VecNLEChromaChannelSPtrConst extends AbstractList<NLEChromaChannel> implements RandomAccess {
   private transient long nativePointer;
   private transient boolean memoryOwned;

   /**
    * Wraps a pointer obtained elsewhere; memoryOwn true hands deletion of that vector to this
    * wrapper's release.
    */
   public VecNLEChromaChannelSPtrConst(long pointer, boolean memoryOwn) {
      this.memoryOwned = memoryOwn;
      this.nativePointer = pointer;
   }

   private void insertAt(int pos, NLEChromaChannel element) {
      NLEEditorJniJNI.VecNLEChromaChannelSPtrConst_doAdd__SWIG_1(this.nativePointer, this, pos, NLEChromaChannel.getCPtr(element), element);
   }

   private void append(NLEChromaChannel element) {
      NLEEditorJniJNI.VecNLEChromaChannelSPtrConst_doAdd__SWIG_0(this.nativePointer, this, NLEChromaChannel.getCPtr(element), element);
   }

   private NLEChromaChannel readAt(int pos) {
      long cPtr = NLEEditorJniJNI.VecNLEChromaChannelSPtrConst_doGet(this.nativePointer, this, pos);
      // A zero pointer gives null; otherwise each call produces a distinct wrapper flagged true.
      return cPtr == 0L ? null : new NLEChromaChannel(cPtr, true);
   }

   private NLEChromaChannel removeAt(int pos) {
      long cPtr = NLEEditorJniJNI.VecNLEChromaChannelSPtrConst_doRemove(this.nativePointer, this, pos);
      // Same null-or-wrapper result as readAt, but for the element taken out of the vector.
      return cPtr == 0L ? null : new NLEChromaChannel(cPtr, true);
   }

   private void removeIndexRange(int from, int to) {
      NLEEditorJniJNI.VecNLEChromaChannelSPtrConst_doRemoveRange(this.nativePointer, this, from, to);
   }

   private NLEChromaChannel replaceAt(int pos, NLEChromaChannel element) {
      long cPtr = NLEEditorJniJNI.VecNLEChromaChannelSPtrConst_doSet(this.nativePointer, this, pos, NLEChromaChannel.getCPtr(element), element);
      // Returns the element that the native set call reports, wrapped, or null when that pointer
      // is zero.
      return cPtr == 0L ? null : new NLEChromaChannel(cPtr, true);
   }

   private int elementCount() {
      return NLEEditorJniJNI.VecNLEChromaChannelSPtrConst_doSize(this.nativePointer, this);
   }

   public void add(int position, NLEChromaChannel element) {
      ++this.modCount;
      this.insertAt(position, element);
   }

   public void clear() {
      modCount++;
      NLEEditorJniJNI.VecNLEChromaChannelSPtrConst_clear(this.nativePointer, this);
   }

   public boolean add(NLEChromaChannel element) {
      ++this.modCount;
      this.append(element);
      return true;
   }

   /**
    * Allocates an owned native vector, so the wrapper is responsible for deleting it.
    */
   public VecNLEChromaChannelSPtrConst() {
      this(NLEEditorJniJNI.new_VecNLEChromaChannelSPtrConst__SWIG_0(), true);
   }

   // Frees the native vector if this wrapper owns it, then detaches from it.
   public synchronized void release() {
      if (this.nativePointer != 0L) {
         if (this.memoryOwned) {
            this.memoryOwned = false;
            NLEEditorJniJNI.delete_VecNLEChromaChannelSPtrConst(this.nativePointer);
         }

         this.nativePointer = 0L;
      }
   }

   /**
    * Delegates to release when the collector reclaims this object; the nonzero-address check there
    * stops a second delete.
    */
   protected void finalize() {
      this.release();
   }

   public boolean isEmpty() {
      return NLEEditorJniJNI.VecNLEChromaChannelSPtrConst_isEmpty(this.nativePointer, this);
   }

   public NLEChromaChannel get(int position) {
      return this.readAt(position);
   }

   public NLEChromaChannel remove(int position) {
      ++this.modCount;
      return this.removeAt(position);
   }

   /**
    * AbstractList invokes this for subList(from, to).clear(); subList(0, 3) passes 0 and 3,
    * covering elements 0, 1 and 2.
    */
   protected void removeRange(int fromIndex, int toIndex) {
      ++this.modCount;
      this.removeIndexRange(fromIndex, toIndex);
   }

   public NLEChromaChannel set(int position, NLEChromaChannel element) {
      return this.replaceAt(position, element);
   }

   /**
    * Inherited iteration, contains and indexOf call this together with get, so each of them reads
    * the native vector.
    */
   public int size() {
      return this.elementCount();
   }
}
