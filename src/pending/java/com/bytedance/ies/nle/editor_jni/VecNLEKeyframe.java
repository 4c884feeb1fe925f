/*
 * Exposes a native vector of NLEKeyframe elements as a java.util List backed by static
 * NLEEditorJniJNI calls, each taking the handle in nativePtr and this wrapper. Structural List
 * operations bump modCount, then call private helpers that do the native work and wrap any
 * returned handle in a new NLEKeyframe. The handle stays valid until release(), called directly or
 * from finalize(), zeroes it after deleting the vector when owned.
 */
package com.bytedance.ies.nle.editor_jni;

import java.util.AbstractList;
import java.util.RandomAccess;

public class VecNLEKeyframe extends AbstractList<NLEKeyframe> implements RandomAccess {
   /**
    * Protected, so subclasses can read or change whether release() deletes the native vector.
    */
   protected transient boolean ownsNative;
   private transient long nativePtr;

   /**
    * Protected: from outside this package and its subclasses, instances come only from the public
    * no-argument constructor.
    */
   protected VecNLEKeyframe(long nativePtr, boolean ownsNative) {
      this.ownsNative = ownsNative;
      this.nativePtr = nativePtr;
   }

   private void insertAt(int pos, NLEKeyframe nleKeyframe) {
      NLEEditorJniJNI.VecNLEKeyframe_doAdd__SWIG_1(this.nativePtr, this, pos, NLEKeyframe.getCPtr(nleKeyframe), nleKeyframe);
   }

   private void append(NLEKeyframe nleKeyframe) {
      NLEEditorJniJNI.VecNLEKeyframe_doAdd__SWIG_0(this.nativePtr, this, NLEKeyframe.getCPtr(nleKeyframe), nleKeyframe);
   }

   private NLEKeyframe getAt(int pos) {
      long ptr = NLEEditorJniJNI.VecNLEKeyframe_doGet(this.nativePtr, this, pos);
      // Zero handle gives null; any other handle is wrapped in a new NLEKeyframe marked as owning.
      return ptr == 0L?null:new NLEKeyframe(ptr, true);
   }

   private NLEKeyframe removeAt(int pos) {
      long ptr = NLEEditorJniJNI.VecNLEKeyframe_doRemove(this.nativePtr, this, pos);
      return ptr == 0L?null:new NLEKeyframe(ptr, true);
   }

   private void deleteRange(int fromPos, int toPos) {
      NLEEditorJniJNI.VecNLEKeyframe_doRemoveRange(this.nativePtr, this, fromPos, toPos);
   }

   private NLEKeyframe setAt(int pos, NLEKeyframe nleKeyframe) {
      long ptr = NLEEditorJniJNI.VecNLEKeyframe_doSet(this.nativePtr, this, pos, NLEKeyframe.getCPtr(nleKeyframe), nleKeyframe);
      // The handle returned by the native set is wrapped like a read: null when 0, otherwise a new
      // owning NLEKeyframe.
      return ptr == 0L?null:new NLEKeyframe(ptr, true);
   }

   private int nativeSize() {
      return NLEEditorJniJNI.VecNLEKeyframe_doSize(this.nativePtr, this);
   }

   @Override
   public void add(int i, NLEKeyframe nleKeyframe) {
      // Inherited AbstractList.addAll(int, Collection) also ends here once per element, so
      // modCount rises by the element count.
      ++this.modCount;
      this.insertAt(i, nleKeyframe);
   }

   @Override
   public void clear() {
      modCount++;
      NLEEditorJniJNI.VecNLEKeyframe_clear(this.nativePtr, this);
   }

   @Override
   public boolean add(NLEKeyframe nleKeyframe) {
      ++this.modCount;
      this.append(nleKeyframe);
      return true;
   }

   // Frees the native vector if this wrapper owns it.
   public synchronized void release() {
      long ptr = this.nativePtr;
      if(ptr != 0L) {
         // Clearing the flag before the delete call keeps a later release() on this wrapper from
         // deleting the same vector again.
         if(this.ownsNative) {
            this.ownsNative = false;
            NLEEditorJniJNI.delete_VecNLEKeyframe(ptr);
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
      return NLEEditorJniJNI.VecNLEKeyframe_isEmpty(this.nativePtr, this);
   }

   @Override
   public NLEKeyframe get(int index) {
      return this.getAt(index);
   }

   @Override
   public NLEKeyframe remove(int index) {
      ++this.modCount;
      return this.removeAt(index);
   }

   @Override
   protected void removeRange(int fromIndex, int toIndex) {
      // Bumped once for the whole range, matching a single structural change.
      ++this.modCount;
      this.deleteRange(fromIndex, toIndex);
   }

   @Override
   public NLEKeyframe set(int index, NLEKeyframe element) {
      return this.setAt(index, element);
   }

   @Override
   public int size() {
      return this.nativeSize();
   }

   /**
    * Creates a new native vector owned by this wrapper.
    */
   public VecNLEKeyframe() {
      this(NLEEditorJniJNI.new_VecNLEKeyframe__SWIG_0(), true);
   }
}
