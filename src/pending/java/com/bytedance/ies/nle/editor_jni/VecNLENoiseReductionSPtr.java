/*
 * Presents a native vector of NLENoiseReduction as a java.util.List, sending each operation to a
 * static NLEEditorJniJNI call keyed by nativePtr. Reads wrap the returned handle in a new
 * NLENoiseReduction, or give null when the handle is 0. Structural edits bump modCount so
 * AbstractList iterators fail fast. release, called directly or via finalize, deletes the native
 * vector at most once and only when memoryOwned is set.
 */
package com.bytedance.ies.nle.editor_jni;

import java.util.AbstractList;
import java.util.RandomAccess;

public class VecNLENoiseReductionSPtr extends AbstractList<NLENoiseReduction> implements RandomAccess {
  private transient long nativePtr;
  /**
   * Cleared before the native delete so a later release cannot free the vector twice.
   */
  private transient boolean memoryOwned;

  public VecNLENoiseReductionSPtr(long cPtr, boolean cMemoryOwn) {
    memoryOwned = cMemoryOwn;
    nativePtr = cPtr;
  }

  private void insertElement(int index, NLENoiseReduction element) {
    // The element is passed beside its handle, which keeps the Java object reachable for the
    // length of the native call.
    NLEEditorJniJNI.VecNLENoiseReductionSPtr_doAdd__SWIG_1(nativePtr, this,index, NLENoiseReduction.getCPtr(element), element);
  }

  private void appendElement(NLENoiseReduction element) {
    NLEEditorJniJNI.VecNLENoiseReductionSPtr_doAdd__SWIG_0(nativePtr, this, NLENoiseReduction.getCPtr(element) , element);
  }

  private NLENoiseReduction getAt(int index) {
    long p = NLEEditorJniJNI.VecNLENoiseReductionSPtr_doGet(nativePtr, this,index);
    return (p == 0) ? null : new NLENoiseReduction(p, true);
  }

  private NLENoiseReduction removeAt(int index) {
    long p = NLEEditorJniJNI.VecNLENoiseReductionSPtr_doRemove(nativePtr, this, index);
    return (p == 0) ? null : new NLENoiseReduction(p, true);
  }

  private void removeSpan(int fromIndex, int toIndex) {
    NLEEditorJniJNI.VecNLENoiseReductionSPtr_doRemoveRange(nativePtr, this, fromIndex, toIndex);
  }

  private NLENoiseReduction replaceAt(int index, NLENoiseReduction element) {
    long p = NLEEditorJniJNI.VecNLENoiseReductionSPtr_doSet(nativePtr, this, index, NLENoiseReduction.getCPtr(element), element);
    return (p == 0) ? null : new NLENoiseReduction(p, true);
  }

  private int countElements() {
    return NLEEditorJniJNI.VecNLENoiseReductionSPtr_doSize(nativePtr, this);
  }

  public void add(int index, NLENoiseReduction x) {
    // Bumped first: an iterator opened at modCount 4 sees 5 on its next step and throws
    // ConcurrentModificationException.
    ++modCount;
    insertElement(index, x);
  }

  public void clear() {
    modCount++;
    NLEEditorJniJNI.VecNLENoiseReductionSPtr_clear(nativePtr, this);
  }

  public boolean add(NLENoiseReduction e) {
    ++modCount;
    appendElement(e);
    return true;
  }

  public synchronized void release() {
    if (nativePtr != 0) {
      if (memoryOwned) {
        memoryOwned = false;
        NLEEditorJniJNI.delete_VecNLENoiseReductionSPtr(nativePtr);
      }
      nativePtr = 0;
    }
  }

  @Override
  protected void finalize() {
    release();
  }

  public boolean isEmpty() {
    return NLEEditorJniJNI.VecNLENoiseReductionSPtr_isEmpty(nativePtr, this);
  }

  public NLENoiseReduction get(int index) {
    return getAt(index);
  }

  public NLENoiseReduction remove(int index) {
    ++modCount;
    return removeAt(index);
  }

  protected void removeRange(int fromIndex, int toIndex) {
    ++modCount;
    removeSpan(fromIndex, toIndex);
  }

  public NLENoiseReduction set(int index, NLENoiseReduction e) {
    // Left out of modCount because, in AbstractList terms, replacing a value is not a structural
    // change.
    return replaceAt(index, e);
  }

  public int size() {
    return countElements();
  }

  /**
   * Allocates an empty native vector that this list owns and must free.
   */
  public VecNLENoiseReductionSPtr() {
    this(NLEEditorJniJNI.new_VecNLENoiseReductionSPtr__SWIG_0(), true);
  }

}
