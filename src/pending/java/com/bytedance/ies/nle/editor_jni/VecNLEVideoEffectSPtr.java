/*
 * Adapts a native vector of NLEVideoEffect handles to java.util.List, so standard list code can
 * work on elements held behind nativePtr. Writes pass NLEVideoEffect.getCPtr of the element plus
 * the element itself. Reads wrap the returned pointer in a new NLEVideoEffect, or give null for 0.
 * The inherited iterator, indexOf and equals all run on top of get and size, each a native call.
 * Ownership decides whether release, also run by finalize, deletes the vector.
 */
package com.bytedance.ies.nle.editor_jni;

import java.util.AbstractList;
import java.util.RandomAccess;

public class VecNLEVideoEffectSPtr extends AbstractList<NLEVideoEffect> implements RandomAccess {
    /**
     * Address of the native vector; 0 after release.
     */
    private transient long nativePtr;
    private transient boolean ownsNative;

    public VecNLEVideoEffectSPtr(long nativePtr, boolean isSelf) {
        ownsNative = isSelf;
        this.nativePtr = nativePtr;
    }

    private void insertAt(int index, NLEVideoEffect element) {
        // The index is passed through without a Java-side range check, so bounds handling rests
        // with the native function.
        NLEEditorJniJNI.VecNLEVideoEffectSPtr_doAdd__SWIG_1(nativePtr, this, index, NLEVideoEffect.getCPtr(element), element);
    }

    private void append(NLEVideoEffect element) {
        NLEEditorJniJNI.VecNLEVideoEffectSPtr_doAdd__SWIG_0(nativePtr, this, NLEVideoEffect.getCPtr(element), element);
    }

    private NLEVideoEffect getAt(int index) {
        long valuePtr = NLEEditorJniJNI.VecNLEVideoEffectSPtr_doGet(nativePtr, this, index);
        return (valuePtr != 0L) ? new NLEVideoEffect(valuePtr, true) : null;

    }

    private NLEVideoEffect removeAt(int index) {
        long valuePtr = NLEEditorJniJNI.VecNLEVideoEffectSPtr_doRemove(nativePtr, this, index);
        return (valuePtr != 0L) ? new NLEVideoEffect(valuePtr, true) : null;
    }

    private void removeNativeRange(int fromIndex, int toIndex) {
        NLEEditorJniJNI.VecNLEVideoEffectSPtr_doRemoveRange(nativePtr, this, fromIndex, toIndex);
    }

    private NLEVideoEffect setAt(int index, NLEVideoEffect element) {
        long valuePtr = NLEEditorJniJNI.VecNLEVideoEffectSPtr_doSet(nativePtr, this, index, NLEVideoEffect.getCPtr(element), element);
        return (valuePtr != 0L) ? new NLEVideoEffect(valuePtr, true) : null;
    }

    private int nativeSize() {
        return NLEEditorJniJNI.VecNLEVideoEffectSPtr_doSize(nativePtr, this);
    }

    @Override
    public void add(int index, NLEVideoEffect element) {
        modCount++;
        insertAt(index, element);
    }

    @Override
    public void clear() {
        modCount++;
        // Clears through one native call instead of AbstractList's default, which removes elements
        // one at a time over an iterator.
        NLEEditorJniJNI.VecNLEVideoEffectSPtr_clear(nativePtr, this);
    }


    @Override
    public boolean add(NLEVideoEffect element) {
        modCount++;
        append(element);
        return true;
    }

    // Frees the native vector only when this wrapper owns it.
    public synchronized void release() {
        if (nativePtr != 0L) {
            if (ownsNative) {
                ownsNative = false;
                NLEEditorJniJNI.delete_VecNLEVideoEffectSPtr(nativePtr);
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
        // Asks the native vector directly rather than comparing size() with 0.
        return NLEEditorJniJNI.VecNLEVideoEffectSPtr_isEmpty(nativePtr, this);
    }


    @Override
    public NLEVideoEffect get(int index) {
        return getAt(index);
    }

    @Override
    public NLEVideoEffect remove(int index) {
        modCount++;
        // Counted as structural before the native removal, so any iterator other than the one
        // doing the removal throws ConcurrentModificationException on its next step.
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
        return nativeSize();
    }

    public VecNLEVideoEffectSPtr() {
        this(NLEEditorJniJNI.new_VecNLEVideoEffectSPtr__SWIG_0(), true);
    }
}
