/*
 * Maps a native vector of NLESegment onto java.util.List: each List method forwards through a
 * private helper to one NLEEditorJniJNI call carrying nativePtr. Size, emptiness and elements are
 * read from native code on every call. Returned handles are wrapped in new owning NLESegment
 * objects, or turned into null when 0. Structural changes bump modCount for fail-fast iteration,
 * and release deletes an owned native vector once before zeroing the handle.
 */
package com.bytedance.ies.nle.editor_jni;

import java.util.AbstractList;
import java.util.RandomAccess;

public class VecNLESegmentSPtr extends AbstractList<NLESegment> implements RandomAccess {
  private transient long nativePtr;
  private transient boolean memoryOwned;

  /**
   * Passing cMemoryOwn as true hands deletion of cPtr over to this list's release.
   */
  public VecNLESegmentSPtr(long cPtr, boolean cMemoryOwn) {
    memoryOwned = cMemoryOwn;
    nativePtr = cPtr;
  }

  private void insertElement(int index, NLESegment element) {
    NLEEditorJniJNI.VecNLESegmentSPtr_doAdd__SWIG_1(nativePtr, this,index, NLESegment.getCPtr(element), element);
  }

  private void appendElement(NLESegment element) {
    NLEEditorJniJNI.VecNLESegmentSPtr_doAdd__SWIG_0(nativePtr, this, NLESegment.getCPtr(element) , element);
  }

  private NLESegment getAt(int index) {
    long p = NLEEditorJniJNI.VecNLESegmentSPtr_doGet(nativePtr, this,index);
    return (p == 0) ? null : new NLESegment(p, true);
  }

  private NLESegment removeAt(int index) {
    long p = NLEEditorJniJNI.VecNLESegmentSPtr_doRemove(nativePtr, this, index);
    return (p == 0) ? null : new NLESegment(p, true);
  }

  private void removeSpan(int fromIndex, int toIndex) {
    // Forwards the AbstractList half-open bounds untouched; for example, fromIndex 0 and toIndex 2
    // name the first two segments.
    NLEEditorJniJNI.VecNLESegmentSPtr_doRemoveRange(nativePtr, this, fromIndex, toIndex);
  }

  private NLESegment replaceAt(int index, NLESegment element) {
    long p = NLEEditorJniJNI.VecNLESegmentSPtr_doSet(nativePtr, this, index, NLESegment.getCPtr(element), element);
    return (p == 0) ? null : new NLESegment(p, true);
  }

  private int countElements() {
    return NLEEditorJniJNI.VecNLESegmentSPtr_doSize(nativePtr, this);
  }

  public void add(int index, NLESegment x) {
    ++modCount;
    insertElement(index, x);
  }

  public void clear() {
    modCount++;
    NLEEditorJniJNI.VecNLESegmentSPtr_clear(nativePtr, this);
  }

  public boolean add(NLESegment e) {
    // The bump comes before the append, so iterators that are already open see the change.
    ++modCount;
    appendElement(e);
    return true;
  }

  public synchronized void release() {
    if (nativePtr != 0) {
      if (memoryOwned) {
        memoryOwned = false;
        NLEEditorJniJNI.delete_VecNLESegmentSPtr(nativePtr);
      }
      nativePtr = 0;
    }
  }

  @Override
  protected void finalize() {
    release();
  }

  public boolean isEmpty() {
    return NLEEditorJniJNI.VecNLESegmentSPtr_isEmpty(nativePtr, this);
  }

  public NLESegment get(int index) {
    return getAt(index);
  }

  public NLESegment remove(int index) {
    // Counted as structural; the removed segment comes back as a new owning wrapper.
    ++modCount;
    return removeAt(index);
  }

  protected void removeRange(int fromIndex, int toIndex) {
    ++modCount;
    removeSpan(fromIndex, toIndex);
  }

  public NLESegment set(int index, NLESegment e) {
    return replaceAt(index, e);
  }

  public int size() {
    // AbstractList's iterator calls this on every hasNext, so each step of a loop makes a native
    // call.
    return countElements();
  }

  public VecNLESegmentSPtr() {
    this(NLEEditorJniJNI.new_VecNLESegmentSPtr__SWIG_0(), true);
  }

}
