/*
 * Presents a native vector of 64-bit integers as a Java List<Long>, so the standard collection
 * methods read and write the native storage rather than a Java copy. Each public List method hands
 * off to a private helper, which makes one static NLEEditorJniJNI call with the vector's address
 * and this wrapper. Inserts, removals and clear bump modCount so AbstractList iterators fail fast
 * when the list changes under them. set leaves modCount alone because replacing a value is not a
 * structural change.
 */
package com.bytedance.ies.nle.editor_jni;

import java.util.AbstractList;
import java.util.RandomAccess;

public class VecLongLong extends AbstractList<Long> implements RandomAccess {
   /**
    * Address of the native vector, reset to zero by release.
    */
   private transient long nativePointer;
   /**
    * When true, release deletes the native vector instead of only forgetting its address.
    */
   private transient boolean memoryOwned;

   public VecLongLong(long pointer, boolean memoryOwn) {
      this.memoryOwned = memoryOwn;
      this.nativePointer = pointer;
   }

   private void insertAt(int pos, long element) {
      NLEEditorJniJNI.VecLongLong_doAdd__SWIG_1(this.nativePointer, this, pos, element);
   }

   private void append(long element) {
      NLEEditorJniJNI.VecLongLong_doAdd__SWIG_0(this.nativePointer, this, element);
   }

   private long readAt(int pos) {
      return NLEEditorJniJNI.VecLongLong_doGet(this.nativePointer, this, pos);
   }

   private long removeAt(int pos) {
      return NLEEditorJniJNI.VecLongLong_doRemove(this.nativePointer, this, pos);
   }

   private void removeIndexRange(int from, int to) {
      NLEEditorJniJNI.VecLongLong_doRemoveRange(this.nativePointer, this, from, to);
   }

   private long replaceAt(int pos, long element) {
      return NLEEditorJniJNI.VecLongLong_doSet(this.nativePointer, this, pos, element);
   }

   private int elementCount() {
      return NLEEditorJniJNI.VecLongLong_doSize(this.nativePointer, this);
   }

   /**
    * The Long is unboxed before the native call, so a null element throws NullPointerException
    * here; set unboxes the same way.
    */
   public void add(int position, Long element) {
      ++this.modCount;
      this.insertAt(position, element);
   }

   public void clear() {
      modCount++;
      NLEEditorJniJNI.VecLongLong_clear(this.nativePointer, this);
   }

   public boolean add(Long element) {
      ++this.modCount;
      this.append(element);
      return true;
   }

   /**
    * Allocates a new native vector that this wrapper owns, so release or finalization deletes it.
    */
   public VecLongLong() {
      this(NLEEditorJniJNI.new_VecLongLong__SWIG_0(), true);
   }

   // Frees the native vector if this wrapper owns it, then detaches from it.
   public synchronized void release() {
      if (this.nativePointer != 0L) {
         if (this.memoryOwned) {
            this.memoryOwned = false;
            NLEEditorJniJNI.delete_VecLongLong(this.nativePointer);
         }

         this.nativePointer = 0L;
      }
   }

   /**
    * Runs release when the collector reclaims the wrapper; an earlier explicit release has zeroed
    * the address, which makes this call do nothing.
    */
   protected void finalize() {
      this.release();
   }

   public boolean isEmpty() {
      return NLEEditorJniJNI.VecLongLong_isEmpty(this.nativePointer, this);
   }

   public Long get(int position) {
      return this.readAt(position);
   }

   public Long remove(int position) {
      ++this.modCount;
      return this.removeAt(position);
   }

   /**
    * AbstractList reaches this through subList(1, 3).clear(), passing 1 and 3, the half-open range
    * that covers elements 1 and 2.
    */
   protected void removeRange(int fromIndex, int toIndex) {
      ++this.modCount;
      this.removeIndexRange(fromIndex, toIndex);
   }

   public Long set(int position, Long element) {
      return this.replaceAt(position, element);
   }

   public int size() {
      return this.elementCount();
   }
}
