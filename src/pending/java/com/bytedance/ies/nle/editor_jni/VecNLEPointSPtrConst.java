/*
 * Adapts the Const native vector of NLEPoint to java.util.List with the same mutating surface as
 * the non-Const list, each method forwarding to its VecNLEPointSPtrConst native call. Private
 * helpers hold the raw JNI calls and the conversion from handle to wrapper. The public List
 * methods add modCount bookkeeping on top. Ownership is fixed at construction: the no-argument
 * constructor allocates and owns, while the two-argument form takes whatever flag the caller
 * passes.
 */
package com.bytedance.ies.nle.editor_jni;

import java.util.AbstractList;
import java.util.RandomAccess;

public class VecNLEPointSPtrConst extends AbstractList<NLEPoint> implements RandomAccess {
  private transient long nativePtr;
  private transient boolean memoryOwned;

  public VecNLEPointSPtrConst(long cPtr, boolean cMemoryOwn) {
    memoryOwned = cMemoryOwn;
    nativePtr = cPtr;
  }

  private void insertElement(int index, NLEPoint element) {
    NLEEditorJniJNI.VecNLEPointSPtrConst_doAdd__SWIG_1(nativePtr, this,index, NLEPoint.getCPtr(element), element);
  }

  private void appendElement(NLEPoint element) {
    NLEEditorJniJNI.VecNLEPointSPtrConst_doAdd__SWIG_0(nativePtr, this, NLEPoint.getCPtr(element) , element);
  }

  private NLEPoint getAt(int index) {
    long p = NLEEditorJniJNI.VecNLEPointSPtrConst_doGet(nativePtr, this,index);
    // A new NLEPoint built with ownership true comes back on every call, even for the same index.
    return (p == 0) ? null : new NLEPoint(p, true);
  }

  private NLEPoint removeAt(int index) {
    long p = NLEEditorJniJNI.VecNLEPointSPtrConst_doRemove(nativePtr, this, index);
    return (p == 0) ? null : new NLEPoint(p, true);
  }

  private void removeSpan(int fromIndex, int toIndex) {
    NLEEditorJniJNI.VecNLEPointSPtrConst_doRemoveRange(nativePtr, this, fromIndex, toIndex);
  }

  private NLEPoint replaceAt(int index, NLEPoint element) {
    long p = NLEEditorJniJNI.VecNLEPointSPtrConst_doSet(nativePtr, this, index, NLEPoint.getCPtr(element), element);
    return (p == 0) ? null : new NLEPoint(p, true);
  }

  private int countElements() {
    return NLEEditorJniJNI.VecNLEPointSPtrConst_doSize(nativePtr, this);
  }

  public void add(int index, NLEPoint x) {
    ++modCount;
    insertElement(index, x);
  }

  public void clear() {
    // Bumped so that iterators opened before clear fail on their next step.
    modCount++;
    NLEEditorJniJNI.VecNLEPointSPtrConst_clear(nativePtr, this);
  }

  public boolean add(NLEPoint e) {
    ++modCount;
    appendElement(e);
    return true;
  }

  public synchronized void release() {
    // On a second call the handle is already 0 and the body is skipped; a non-owning list only
    // forgets the handle.
    if (nativePtr != 0) {
      if (memoryOwned) {
        memoryOwned = false;
        NLEEditorJniJNI.delete_VecNLEPointSPtrConst(nativePtr);
      }
      nativePtr = 0;
    }
  }

  @Override
  protected void finalize() {
    release();
  }

  public boolean isEmpty() {
    return NLEEditorJniJNI.VecNLEPointSPtrConst_isEmpty(nativePtr, this);
  }

  public NLEPoint get(int index) {
    return getAt(index);
  }

  public NLEPoint remove(int index) {
    ++modCount;
    return removeAt(index);
  }

  protected void removeRange(int fromIndex, int toIndex) {
    ++modCount;
    removeSpan(fromIndex, toIndex);
  }

  public NLEPoint set(int index, NLEPoint e) {
    // No modCount change, because overwriting an index leaves the size unchanged in AbstractList
    // terms.
    return replaceAt(index, e);
  }

  public int size() {
    return countElements();
  }

  public VecNLEPointSPtrConst() {
    this(NLEEditorJniJNI.new_VecNLEPointSPtrConst__SWIG_0(), true);
  }

}
