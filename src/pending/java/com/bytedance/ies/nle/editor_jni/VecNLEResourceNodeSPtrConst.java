/*
 * Serves the Const native vector of NLEResourceNode as a java.util.List, routing each method to a
 * VecNLEResourceNodeSPtrConst JNI function along with nativePtr and this. It offers add, remove,
 * set and clear just as the non-Const list does. RandomAccess tells generic algorithms to loop by
 * index. Here that means one native get per position, each producing a new owning NLEResourceNode,
 * or null for a 0 handle.
 */
package com.bytedance.ies.nle.editor_jni;

import java.util.AbstractList;
import java.util.RandomAccess;

public class VecNLEResourceNodeSPtrConst extends AbstractList<NLEResourceNode> implements RandomAccess {
  private transient long nativePtr;
  /**
   * When false, release leaves the native vector alone and only forgets the handle.
   */
  private transient boolean memoryOwned;

  public VecNLEResourceNodeSPtrConst(long cPtr, boolean cMemoryOwn) {
    memoryOwned = cMemoryOwn;
    nativePtr = cPtr;
  }

  private void insertElement(int index, NLEResourceNode element) {
    // Inserts before the element currently at index; the one-argument add appends through the
    // other overload.
    NLEEditorJniJNI.VecNLEResourceNodeSPtrConst_doAdd__SWIG_1(nativePtr, this,index, NLEResourceNode.getCPtr(element), element);
  }

  private void appendElement(NLEResourceNode element) {
    NLEEditorJniJNI.VecNLEResourceNodeSPtrConst_doAdd__SWIG_0(nativePtr, this, NLEResourceNode.getCPtr(element) , element);
  }

  private NLEResourceNode getAt(int index) {
    long p = NLEEditorJniJNI.VecNLEResourceNodeSPtrConst_doGet(nativePtr, this,index);
    return (p == 0) ? null : new NLEResourceNode(p, true);
  }

  private NLEResourceNode removeAt(int index) {
    long p = NLEEditorJniJNI.VecNLEResourceNodeSPtrConst_doRemove(nativePtr, this, index);
    return (p == 0) ? null : new NLEResourceNode(p, true);
  }

  private void removeSpan(int fromIndex, int toIndex) {
    NLEEditorJniJNI.VecNLEResourceNodeSPtrConst_doRemoveRange(nativePtr, this, fromIndex, toIndex);
  }

  private NLEResourceNode replaceAt(int index, NLEResourceNode element) {
    long p = NLEEditorJniJNI.VecNLEResourceNodeSPtrConst_doSet(nativePtr, this, index, NLEResourceNode.getCPtr(element), element);
    // A 0 handle becomes null instead of an empty wrapper, so callers must allow for null.
    return (p == 0) ? null : new NLEResourceNode(p, true);
  }

  private int countElements() {
    return NLEEditorJniJNI.VecNLEResourceNodeSPtrConst_doSize(nativePtr, this);
  }

  public void add(int index, NLEResourceNode x) {
    ++modCount;
    insertElement(index, x);
  }

  public void clear() {
    modCount++;
    NLEEditorJniJNI.VecNLEResourceNodeSPtrConst_clear(nativePtr, this);
  }

  public boolean add(NLEResourceNode e) {
    // The addAll inherited from AbstractCollection calls this add for each element, so every
    // appended element bumps modCount once.
    ++modCount;
    appendElement(e);
    return true;
  }

  public synchronized void release() {
    if (nativePtr != 0) {
      if (memoryOwned) {
        memoryOwned = false;
        NLEEditorJniJNI.delete_VecNLEResourceNodeSPtrConst(nativePtr);
      }
      nativePtr = 0;
    }
  }

  @Override
  protected void finalize() {
    release();
  }

  public boolean isEmpty() {
    return NLEEditorJniJNI.VecNLEResourceNodeSPtrConst_isEmpty(nativePtr, this);
  }

  public NLEResourceNode get(int index) {
    return getAt(index);
  }

  public NLEResourceNode remove(int index) {
    ++modCount;
    return removeAt(index);
  }

  protected void removeRange(int fromIndex, int toIndex) {
    ++modCount;
    removeSpan(fromIndex, toIndex);
  }

  public NLEResourceNode set(int index, NLEResourceNode e) {
    return replaceAt(index, e);
  }

  public int size() {
    return countElements();
  }

  public VecNLEResourceNodeSPtrConst() {
    this(NLEEditorJniJNI.new_VecNLEResourceNodeSPtrConst__SWIG_0(), true);
  }

}
