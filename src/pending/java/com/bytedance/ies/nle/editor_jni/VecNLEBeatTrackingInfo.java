/*
 * Presents a native vector of NLEBeatTrackingInfo records as a Java List, forwarding every access
 * to static NLEMediaJniJNI calls that take the vector's address and this wrapper. Elements cross
 * the boundary as native pointers. Inserts pass the pointer from getCPtr together with the element
 * object, and reads wrap the returned pointer in a new NLEBeatTrackingInfo. Inserts, removals and
 * clear bump modCount for AbstractList's fail-fast iterators, while set leaves it unchanged.
 */
package com.bytedance.ies.nle.editor_jni;

import java.util.AbstractList;
import java.util.RandomAccess;

public class VecNLEBeatTrackingInfo extends AbstractList<NLEBeatTrackingInfo> implements RandomAccess {
   private transient long nativePointer;
   /**
    * Protected, so subclasses can see whether this wrapper will delete the native vector on
    * release.
    */
   protected transient boolean memoryOwned;

   /**
    * Protected, so only this package and subclasses can wrap an existing native pointer; memoryOwn
    * decides whether release deletes it.
    */
   protected VecNLEBeatTrackingInfo(long pointer, boolean memoryOwn) {
      this.memoryOwned = memoryOwn;
      this.nativePointer = pointer;
   }

   private void insertAt(int pos, NLEBeatTrackingInfo element) {
      NLEMediaJniJNI.VecNLEBeatTrackingInfo_doAdd__SWIG_1(this.nativePointer, this, pos, NLEBeatTrackingInfo.getCPtr(element), element);
   }

   private void append(NLEBeatTrackingInfo element) {
      NLEMediaJniJNI.VecNLEBeatTrackingInfo_doAdd__SWIG_0(this.nativePointer, this, NLEBeatTrackingInfo.getCPtr(element), element);
   }

   private NLEBeatTrackingInfo readAt(int pos) {
      // Builds a new wrapper on every call and passes false as the second constructor argument,
      // unlike removeAt and replaceAt, which pass true; two get calls at one index therefore
      // return distinct Java objects.
      return new NLEBeatTrackingInfo(NLEMediaJniJNI.VecNLEBeatTrackingInfo_doGet(this.nativePointer, this, pos), false);
   }

   private NLEBeatTrackingInfo removeAt(int pos) {
      // The removed element's pointer is wrapped with true as the second constructor argument.
      return new NLEBeatTrackingInfo(NLEMediaJniJNI.VecNLEBeatTrackingInfo_doRemove(this.nativePointer, this, pos), true);
   }

   private void removeIndexRange(int from, int to) {
      NLEMediaJniJNI.VecNLEBeatTrackingInfo_doRemoveRange(this.nativePointer, this, from, to);
   }

   private NLEBeatTrackingInfo replaceAt(int pos, NLEBeatTrackingInfo element) {
      // Wraps the pointer that the native set call returns, flagged true in the same way as
      // removeAt.
      return new NLEBeatTrackingInfo(NLEMediaJniJNI.VecNLEBeatTrackingInfo_doSet(this.nativePointer, this, pos, NLEBeatTrackingInfo.getCPtr(element), element), true);
   }

   private int elementCount() {
      return NLEMediaJniJNI.VecNLEBeatTrackingInfo_doSize(this.nativePointer, this);
   }

   public void add(int position, NLEBeatTrackingInfo element) {
      ++this.modCount;
      this.insertAt(position, element);
   }

   public void clear() {
      modCount++;
      NLEMediaJniJNI.VecNLEBeatTrackingInfo_clear(this.nativePointer, this);
   }

   public boolean add(NLEBeatTrackingInfo element) {
      ++this.modCount;
      this.append(element);
      return true;
   }

   /**
    * Allocates a new native vector and takes ownership of it, so release deletes it.
    */
   public VecNLEBeatTrackingInfo() {
      this(NLEMediaJniJNI.new_VecNLEBeatTrackingInfo__SWIG_0(), true);
   }

   // Frees the native vector if this wrapper owns it, then detaches from it.
   public synchronized void release() {
      if (this.nativePointer != 0L) {
         if (this.memoryOwned) {
            this.memoryOwned = false;
            NLEMediaJniJNI.delete_VecNLEBeatTrackingInfo(this.nativePointer);
         }

         this.nativePointer = 0L;
      }
   }

   protected void finalize() {
      this.release();
   }

   /**
    * Asks the native vector directly rather than comparing size with zero.
    */
   public boolean isEmpty() {
      return NLEMediaJniJNI.VecNLEBeatTrackingInfo_isEmpty(this.nativePointer, this);
   }

   public NLEBeatTrackingInfo get(int position) {
      return this.readAt(position);
   }

   public NLEBeatTrackingInfo remove(int position) {
      ++this.modCount;
      return this.removeAt(position);
   }

   /**
    * Reached through AbstractList; for example, subList(2, 5).clear() passes 2 and 5 to drop
    * elements 2, 3 and 4.
    */
   protected void removeRange(int fromIndex, int toIndex) {
      ++this.modCount;
      this.removeIndexRange(fromIndex, toIndex);
   }

   public NLEBeatTrackingInfo set(int position, NLEBeatTrackingInfo element) {
      return this.replaceAt(position, element);
   }

   /**
    * AbstractList's iteration, contains and indexOf rely on size and get, so those inherited
    * methods also read the native vector.
    */
   public int size() {
      return this.elementCount();
   }
}
