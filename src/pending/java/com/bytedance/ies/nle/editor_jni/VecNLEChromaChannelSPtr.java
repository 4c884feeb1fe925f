/*
 * Wraps a native vector of NLEChromaChannel objects in the Java List interface, routing each
 * operation through a private helper to one static NLEEditorJniJNI call that carries the vector's
 * address and this wrapper. Added elements go across as the pointer from getCPtr plus the element
 * object. Any element that comes back is rebuilt as a fresh NLEChromaChannel, or becomes null for
 * a zero pointer. add, remove, removeRange and clear raise modCount so AbstractList iterators
 * throw ConcurrentModificationException after a structural change; set does not raise it.
 */
package com.bytedance.ies.nle.editor_jni;

import java.util.AbstractList;
import java.util.RandomAccess;

public class VecNLEChromaChannelSPtr extends AbstractList<NLEChromaChannel> implements RandomAccess {
   private transient long nativePointer;
   private transient boolean memoryOwned;

   /**
    * Wraps an existing native vector; with memoryOwn false, release only drops the address and
    * leaves the vector alive.
    */
   public VecNLEChromaChannelSPtr(long pointer, boolean memoryOwn) {
      this.memoryOwned = memoryOwn;
      this.nativePointer = pointer;
   }

   private void insertAt(int pos, NLEChromaChannel element) {
      NLEEditorJniJNI.VecNLEChromaChannelSPtr_doAdd__SWIG_1(this.nativePointer, this, pos, NLEChromaChannel.getCPtr(element), element);
   }

   private void append(NLEChromaChannel element) {
      NLEEditorJniJNI.VecNLEChromaChannelSPtr_doAdd__SWIG_0(this.nativePointer, this, NLEChromaChannel.getCPtr(element), element);
   }

   private NLEChromaChannel readAt(int pos) {
      long cPtr = NLEEditorJniJNI.VecNLEChromaChannelSPtr_doGet(this.nativePointer, this, pos);
      // Every get yields a new wrapper flagged true, so identity comparison between two reads of
      // one index is false.
      return cPtr == 0L ? null : new NLEChromaChannel(cPtr, true);
   }

   private NLEChromaChannel removeAt(int pos) {
      long cPtr = NLEEditorJniJNI.VecNLEChromaChannelSPtr_doRemove(this.nativePointer, this, pos);
      // The removed element comes back as a new wrapper, or as null when the native call returns
      // zero.
      return cPtr == 0L ? null : new NLEChromaChannel(cPtr, true);
   }

   private void removeIndexRange(int from, int to) {
      NLEEditorJniJNI.VecNLEChromaChannelSPtr_doRemoveRange(this.nativePointer, this, from, to);
   }

   private NLEChromaChannel replaceAt(int pos, NLEChromaChannel element) {
      long cPtr = NLEEditorJniJNI.VecNLEChromaChannelSPtr_doSet(this.nativePointer, this, pos, NLEChromaChannel.getCPtr(element), element);
      // The previous element comes back wrapped, or as null when the native set call returns zero.
      return cPtr == 0L ? null : new NLEChromaChannel(cPtr, true);
   }

   private int elementCount() {
      return NLEEditorJniJNI.VecNLEChromaChannelSPtr_doSize(this.nativePointer, this);
   }

   public void add(int position, NLEChromaChannel element) {
      ++this.modCount;
      this.insertAt(position, element);
   }

   public void clear() {
      modCount++;
      NLEEditorJniJNI.VecNLEChromaChannelSPtr_clear(this.nativePointer, this);
   }

   public boolean add(NLEChromaChannel element) {
      ++this.modCount;
      this.append(element);
      return true;
   }

   /**
    * Creates and owns a new native vector, so release or finalization deletes it.
    */
   public VecNLEChromaChannelSPtr() {
      this(NLEEditorJniJNI.new_VecNLEChromaChannelSPtr__SWIG_0(), true);
   }

   // Frees the native vector if this wrapper owns it, then detaches from it.
   public synchronized void release() {
      if (this.nativePointer != 0L) {
         if (this.memoryOwned) {
            this.memoryOwned = false;
            NLEEditorJniJNI.delete_VecNLEChromaChannelSPtr(this.nativePointer);
         }

         this.nativePointer = 0L;
      }
   }

   /**
    * Runs release during garbage collection; if release already ran, the zeroed address makes this
    * call do nothing.
    */
   protected void finalize() {
      this.release();
   }

   public boolean isEmpty() {
      return NLEEditorJniJNI.VecNLEChromaChannelSPtr_isEmpty(this.nativePointer, this);
   }

   public NLEChromaChannel get(int position) {
      return this.readAt(position);
   }

   public NLEChromaChannel remove(int position) {
      ++this.modCount;
      return this.removeAt(position);
   }

   /**
    * Called by AbstractList, for example by subList(3, 4).clear(), which passes 3 and 4 to drop
    * only element 3.
    */
   protected void removeRange(int fromIndex, int toIndex) {
      ++this.modCount;
      this.removeIndexRange(fromIndex, toIndex);
   }

   public NLEChromaChannel set(int position, NLEChromaChannel element) {
      return this.replaceAt(position, element);
   }

   /**
    * Besides answering size, this drives AbstractList's inherited iterator and search methods.
    */
   public int size() {
      return this.elementCount();
   }
}
