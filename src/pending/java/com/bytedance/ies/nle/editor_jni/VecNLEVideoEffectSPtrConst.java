/*
 * Wraps a native vector of NLEVideoEffect pointers in a java.util.List using the
 * VecNLEVideoEffectSPtrConst set of NLEEditorJniJNI functions, while still offering the mutating
 * operations of the non-const list. Each element is sent as its getCPtr pointer together with the
 * Java object. It is returned as a freshly built NLEVideoEffect, or as null for pointer 0.
 * Size-changing calls bump modCount first. release, guarded by synchronized and repeated by
 * finalize, deletes the native vector just once when this wrapper owns it.
 */
package com.bytedance.ies.nle.editor_jni;

import java.util.AbstractList;
import java.util.RandomAccess;

public class VecNLEVideoEffectSPtrConst extends AbstractList<NLEVideoEffect> implements RandomAccess {
    private transient long nativePtr;
    private transient boolean ownsNative;

    /**
     * isSelf is stored as ownsNative; pass true only when nothing else will delete the pointer,
     * since release deletes it.
     */
    public VecNLEVideoEffectSPtrConst(long nativePtr, boolean isSelf) {
        ownsNative = isSelf;
        this.nativePtr = nativePtr;
    }

    private void insertAt(int index, NLEVideoEffect element) {
        NLEEditorJniJNI.VecNLEVideoEffectSPtrConst_doAdd__SWIG_1(nativePtr, this, index, NLEVideoEffect.getCPtr(element), element);
    }

    private void append(NLEVideoEffect element) {
        NLEEditorJniJNI.VecNLEVideoEffectSPtrConst_doAdd__SWIG_0(nativePtr, this, NLEVideoEffect.getCPtr(element), element);
    }

    private NLEVideoEffect getAt(int index) {
        long valuePtr = NLEEditorJniJNI.VecNLEVideoEffectSPtrConst_doGet(nativePtr, this, index);
        // A new NLEVideoEffect is built on each call, so two reads of one index give distinct
        // objects over pointers from the native side.
        return (valuePtr != 0L) ? new NLEVideoEffect(valuePtr, true) : null;

    }

    private NLEVideoEffect removeAt(int index) {
        long valuePtr = NLEEditorJniJNI.VecNLEVideoEffectSPtrConst_doRemove(nativePtr, this, index);
        return (valuePtr != 0L) ? new NLEVideoEffect(valuePtr, true) : null;
    }

    private void removeNativeRange(int fromIndex, int toIndex) {
        NLEEditorJniJNI.VecNLEVideoEffectSPtrConst_doRemoveRange(nativePtr, this, fromIndex, toIndex);
    }

    private NLEVideoEffect setAt(int index, NLEVideoEffect element) {
        long valuePtr = NLEEditorJniJNI.VecNLEVideoEffectSPtrConst_doSet(nativePtr, this, index, NLEVideoEffect.getCPtr(element), element);
        return (valuePtr != 0L) ? new NLEVideoEffect(valuePtr, true) : null;
    }

    private int nativeSize() {
        return NLEEditorJniJNI.VecNLEVideoEffectSPtrConst_doSize(nativePtr, this);
    }

    @Override
    public void add(int index, NLEVideoEffect element) {
        modCount++;
        insertAt(index, element);
    }

    @Override
    public void clear() {
        // Bumping modCount keeps AbstractList iterators fail-fast after a clear.
        modCount++;
        NLEEditorJniJNI.VecNLEVideoEffectSPtrConst_clear(nativePtr, this);
    }


    @Override
    public boolean add(NLEVideoEffect element) {
        modCount++;
        append(element);
        // Returns true unconditionally, matching the List contract for add.
        return true;
    }

    // Frees the native vector only when this wrapper owns it.
    public synchronized void release() {
        // Locking the method keeps an explicit release and finalize from both reaching the delete
        // at once.
        if (nativePtr != 0L) {
            if (ownsNative) {
                ownsNative = false;
                NLEEditorJniJNI.delete_VecNLEVideoEffectSPtrConst(nativePtr);
            }
            nativePtr = 0L;
        }
    }

    @Override
    protected void finalize() {
        release();
    }

    @Override
    public boolean isEmpty() {
        return NLEEditorJniJNI.VecNLEVideoEffectSPtrConst_isEmpty(nativePtr, this);
    }


    @Override
    public NLEVideoEffect get(int index) {
        return getAt(index);
    }

    @Override
    public NLEVideoEffect remove(int index) {
        modCount++;
        return removeAt(index);
    }

    @Override
    protected void removeRange(int fromIndex, int toIndex) {
        modCount++;
        removeNativeRange(fromIndex, toIndex);
    }

    @Override
    public NLEVideoEffect set(int index, NLEVideoEffect element) {
        return setAt(index, element);
    }

    @Override
    public int size() {
        // No Java-side count exists; each call, including the hasNext checks of the inherited
        // iterator, asks the native vector.
        return nativeSize();
    }

    public VecNLEVideoEffectSPtrConst() {
        this(NLEEditorJniJNI.new_VecNLEVideoEffectSPtrConst__SWIG_0(), true);
    }
}
