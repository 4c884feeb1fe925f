/*
 * Exposes a native vector of NLEBezierCurvesPoint values as a Java List backed by static
 * NLEEditorJniJNI calls, each given the vector's address and this wrapper. Writes pass an
 * element's native pointer from getCPtr along with the element itself. Reads, removals and
 * replacements turn the returned pointer into a new NLEBezierCurvesPoint, or into null when that
 * pointer is zero. Structural changes bump modCount so AbstractList iterators detect them; set
 * does not bump it.
 */
package com.bytedance.ies.nle.editor_jni;

import java.util.AbstractList;
import java.util.RandomAccess;

public class VecNLEBezierCurvesPoint extends AbstractList<NLEBezierCurvesPoint> implements RandomAccess {
   private transient long nativePointer;
   private transient boolean memoryOwned;

   /**
    * Public, so code outside the package can wrap a pointer it received; passing false makes
    * release only forget the address without deleting the vector.
    */
   public VecNLEBezierCurvesPoint(long pointer, boolean memoryOwn) {
      this.memoryOwned = memoryOwn;
      this.nativePointer = pointer;
   }

   private void insertAt(int pos, NLEBezierCurvesPoint element) {
      NLEEditorJniJNI.VecNLEBezierCurvesPoint_doAdd__SWIG_1(this.nativePointer, this, pos, NLEBezierCurvesPoint.getCPtr(element), element);
   }

   private void append(NLEBezierCurvesPoint element) {
      NLEEditorJniJNI.VecNLEBezierCurvesPoint_doAdd__SWIG_0(this.nativePointer, this, NLEBezierCurvesPoint.getCPtr(element), element);
   }

   private NLEBezierCurvesPoint readAt(int pos) {
      long cPtr = NLEEditorJniJNI.VecNLEBezierCurvesPoint_doGet(this.nativePointer, this, pos);
      // A zero pointer maps to null; any other pointer becomes a new wrapper flagged true, so
      // repeated get calls return distinct objects.
      return cPtr == 0L ? null : new NLEBezierCurvesPoint(cPtr, true);
   }

   private NLEBezierCurvesPoint removeAt(int pos) {
      long cPtr = NLEEditorJniJNI.VecNLEBezierCurvesPoint_doRemove(this.nativePointer, this, pos);
      // Applies the same zero-to-null mapping as readAt to the removed element.
      return cPtr == 0L ? null : new NLEBezierCurvesPoint(cPtr, true);
   }

   private void removeIndexRange(int from, int to) {
      NLEEditorJniJNI.VecNLEBezierCurvesPoint_doRemoveRange(this.nativePointer, this, from, to);
   }

   private NLEBezierCurvesPoint replaceAt(int pos, NLEBezierCurvesPoint element) {
      long cPtr = NLEEditorJniJNI.VecNLEBezierCurvesPoint_doSet(this.nativePointer, this, pos, NLEBezierCurvesPoint.getCPtr(element), element);
      // Returns a wrapper for the pointer that the native set call hands back, or null when that
      // pointer is zero.
      return cPtr == 0L ? null : new NLEBezierCurvesPoint(cPtr, true);
   }

   private int elementCount() {
      return NLEEditorJniJNI.VecNLEBezierCurvesPoint_doSize(this.nativePointer, this);
   }

   public void add(int position, NLEBezierCurvesPoint element) {
      ++this.modCount;
      this.insertAt(position, element);
   }

   public void clear() {
      modCount++;
      NLEEditorJniJNI.VecNLEBezierCurvesPoint_clear(this.nativePointer, this);
   }

   public boolean add(NLEBezierCurvesPoint element) {
      ++this.modCount;
      this.append(element);
      return true;
   }

   /**
    * Allocates a new native vector owned by this wrapper.
    */
   public VecNLEBezierCurvesPoint() {
      this(NLEEditorJniJNI.new_VecNLEBezierCurvesPoint__SWIG_0(), true);
   }

   // Frees the native vector if this wrapper owns it, then detaches from it.
   public synchronized void release() {
      if (this.nativePointer != 0L) {
         if (this.memoryOwned) {
            this.memoryOwned = false;
            NLEEditorJniJNI.delete_VecNLEBezierCurvesPoint(this.nativePointer);
         }

         this.nativePointer = 0L;
      }
   }

   /**
    * Only a safety net, since the collector decides when this runs; an explicit release frees the
    * native vector sooner.
    */
   protected void finalize() {
      this.release();
   }

   public boolean isEmpty() {
      return NLEEditorJniJNI.VecNLEBezierCurvesPoint_isEmpty(this.nativePointer, this);
   }

   public NLEBezierCurvesPoint get(int position) {
      return this.readAt(position);
   }

   public NLEBezierCurvesPoint remove(int position) {
      ++this.modCount;
      return this.removeAt(position);
   }

   /**
    * For subList(0, 2).clear(), AbstractList passes 0 and 2, which covers elements 0 and 1.
    */
   protected void removeRange(int fromIndex, int toIndex) {
      ++this.modCount;
      this.removeIndexRange(fromIndex, toIndex);
   }

   public NLEBezierCurvesPoint set(int position, NLEBezierCurvesPoint element) {
      return this.replaceAt(position, element);
   }

   /**
    * Inherited iteration, contains and indexOf rely on size and get, so each step of those methods
    * also reaches the native vector.
    */
   public int size() {
      return this.elementCount();
   }
}
