/*
 * Exposes a native vector of NLEKeyframeGraphValue elements as a java.util List. Every query or
 * change calls a static NLEEditorJniJNI method with nativePtr and this wrapper; the List overrides
 * only bump modCount where the size can change and forward to private helpers. Helpers that get
 * handles back wrap them in new owning NLEKeyframeGraphValue objects, or return null for a zero
 * handle. release() ends use of the handle and deletes the vector only when ownsNative is set.
 */
package com.bytedance.ies.nle.editor_jni;

import java.util.AbstractList;
import java.util.RandomAccess;

public class VecNLEKeyframeGraphValue extends AbstractList<NLEKeyframeGraphValue> implements RandomAccess {
   private transient long nativePtr;
   private transient boolean ownsNative;

   /**
    * Public, so any caller holding a native handle can wrap it; ownsNative chooses whether
    * release() deletes it.
    */
   public VecNLEKeyframeGraphValue(long nativePtr, boolean ownsNative) {
      this.ownsNative = ownsNative;
      this.nativePtr = nativePtr;
   }

   private void insertAt(int i, NLEKeyframeGraphValue nleKeyframeGraphValue) {
      // Inserts at index i, shifting later elements; both the element's native handle and the
      // element object go to the native call.
      NLEEditorJniJNI.VecNLEKeyframeGraphValue_doAdd__SWIG_1(this.nativePtr, this, i, NLEKeyframeGraphValue.getCPtr(nleKeyframeGraphValue), nleKeyframeGraphValue);
   }

   private void append(NLEKeyframeGraphValue nleKeyframeGraphValue) {
      NLEEditorJniJNI.VecNLEKeyframeGraphValue_doAdd__SWIG_0(this.nativePtr, this, NLEKeyframeGraphValue.getCPtr(nleKeyframeGraphValue), nleKeyframeGraphValue);
   }

   private NLEKeyframeGraphValue getAt(int pos) {
      long ptr = NLEEditorJniJNI.VecNLEKeyframeGraphValue_doGet(this.nativePtr, this, pos);
      // Each lookup allocates a new wrapper object, so callers should not compare results by
      // reference.
      return ptr == 0L?null:new NLEKeyframeGraphValue(ptr, true);
   }

   private NLEKeyframeGraphValue removeAt(int i) {
      long ptr = NLEEditorJniJNI.VecNLEKeyframeGraphValue_doRemove(this.nativePtr, this, i);
      return ptr == 0L?null:new NLEKeyframeGraphValue(ptr, true);
   }

   private void deleteRange(int fromPos, int toPos) {
      NLEEditorJniJNI.VecNLEKeyframeGraphValue_doRemoveRange(this.nativePtr, this, fromPos, toPos);
   }

   private NLEKeyframeGraphValue setAt(int i, NLEKeyframeGraphValue nleKeyframeGraphValue) {
      long ptr = NLEEditorJniJNI.VecNLEKeyframeGraphValue_doSet(this.nativePtr, this, i, NLEKeyframeGraphValue.getCPtr(nleKeyframeGraphValue), nleKeyframeGraphValue);
      // The native set result is wrapped the same way as reads: null for a zero handle, otherwise
      // a new owning object.
      return ptr == 0L?null:new NLEKeyframeGraphValue(ptr, true);
   }

   private int nativeSize() {
      return NLEEditorJniJNI.VecNLEKeyframeGraphValue_doSize(this.nativePtr, this);
   }

   @Override
   public void add(int i, NLEKeyframeGraphValue nleKeyframeGraphValue) {
      ++this.modCount;
      this.insertAt(i, nleKeyframeGraphValue);
   }

   @Override
   public void clear() {
      modCount++;
      NLEEditorJniJNI.VecNLEKeyframeGraphValue_clear(this.nativePtr, this);
   }

   @Override
   public boolean add(NLEKeyframeGraphValue nleKeyframeGraphValue) {
      // Always true, because the append call has no failure result here.
      ++this.modCount;
      this.append(nleKeyframeGraphValue);
      return true;
   }

   // Frees the native vector if this wrapper owns it.
   public synchronized void release() {
      long ptr = this.nativePtr;
      if(ptr != 0L) {
         // Only an owning wrapper deletes; a non-owning one just drops its handle below.
         if(this.ownsNative) {
            this.ownsNative = false;
            NLEEditorJniJNI.delete_VecNLEKeyframeGraphValue(ptr);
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
      return NLEEditorJniJNI.VecNLEKeyframeGraphValue_isEmpty(this.nativePtr, this);
   }

   @Override
   public NLEKeyframeGraphValue get(int index) {
      return this.getAt(index);
   }

   @Override
   public NLEKeyframeGraphValue remove(int index) {
      ++this.modCount;
      return this.removeAt(index);
   }

   @Override
   protected void removeRange(int fromIndex, int toIndex) {
      ++this.modCount;
      this.deleteRange(fromIndex, toIndex);
   }

   @Override
   public NLEKeyframeGraphValue set(int index, NLEKeyframeGraphValue element) {
      // modCount is left alone because replacing an element does not change the size.
      return this.setAt(index, element);
   }

   @Override
   public int size() {
      return this.nativeSize();
   }

   /**
    * Allocates a fresh native vector owned by this wrapper.
    */
   public VecNLEKeyframeGraphValue() {
      this(NLEEditorJniJNI.new_VecNLEKeyframeGraphValue__SWIG_0(), true);
   }
}
