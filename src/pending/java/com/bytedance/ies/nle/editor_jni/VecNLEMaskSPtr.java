/*
 * Wraps a native vector of masks so it can be used as a random-access java.util.List, forwarding
 * each operation to NLEEditorJniJNI with the stored handle and this object. Masks cross the
 * boundary as native pointers obtained from NLEMask.getCPtr. Pointers that come back are wrapped
 * in new NLEMask objects, and 0 becomes null. The owned flag governs whether release, called
 * directly or from finalize, deletes the native vector.
 */
package com.bytedance.ies.nle.editor_jni;

import java.util.AbstractList;
import java.util.RandomAccess;

/**
 * Marked RandomAccess, so library algorithms such as Collections.binarySearch loop by index with
 * get rather than through an iterator.
 */
public class VecNLEMaskSPtr extends AbstractList<NLEMask> implements RandomAccess {
    private transient boolean owned;
    private transient long nativePtr;

    /**
     * Stores the handle as given. With cMemoryOwn false, release only forgets the handle and
     * leaves the native vector alive.
     */
    public VecNLEMaskSPtr(long cPtr, boolean cMemoryOwn) {
        this.owned = cMemoryOwn;
        this.nativePtr = cPtr;
    }

    @Override
    public void add(int i, NLEMask value) {
        this.modCount++;
        doAdd(i, value);
    }

    @Override
    public void clear() {
        this.modCount++;
        NLEEditorJniJNI.VecNLEMaskSPtr_clear(this.nativePtr, this);
    }

    private void doAdd(int i, NLEMask value) {
        NLEEditorJniJNI.VecNLEMaskSPtr_doAdd__SWIG_1(this.nativePtr, this, i, NLEMask.getCPtr(value), value);
    }

    private void doAdd(NLEMask value) {
        NLEEditorJniJNI.VecNLEMaskSPtr_doAdd__SWIG_0(this.nativePtr, this, NLEMask.getCPtr(value), value);
    }

    private NLEMask doGet(int i) {
        long ptr = NLEEditorJniJNI.VecNLEMaskSPtr_doGet(this.nativePtr, this, i);
        return ptr == 0 ? null : new NLEMask(ptr, true);
    }

    private NLEMask doRemove(int i) {
        long ptr = NLEEditorJniJNI.VecNLEMaskSPtr_doRemove(this.nativePtr, this, i);
        return ptr == 0 ? null : new NLEMask(ptr, true);
    }

    /**
     * AbstractList calls this for subList(from, to).clear(), and the whole range goes to native
     * code in one call.
     */
    private void doRemoveRange(int fromIndex, int toIndex) {
        NLEEditorJniJNI.VecNLEMaskSPtr_doRemoveRange(this.nativePtr, this, fromIndex, toIndex);
    }

    private NLEMask doSet(int i, NLEMask value) {
        long ptr = NLEEditorJniJNI.VecNLEMaskSPtr_doSet(this.nativePtr, this, i, NLEMask.getCPtr(value), value);
        return ptr == 0 ? null : new NLEMask(ptr, true);
    }

    private int doSize() {
        return NLEEditorJniJNI.VecNLEMaskSPtr_doSize(this.nativePtr, this);
    }

    public synchronized void release() {
        long ptr = this.nativePtr;
        if (ptr != 0) {
            if (this.owned) {
                this.owned = false;
                NLEEditorJniJNI.delete_VecNLEMaskSPtr(ptr);
            }
            this.nativePtr = 0;
        }
    }

    /**
     * Runs release when the collector finalizes this object, so an owned vector that was not
     * released earlier is still freed. An earlier explicit release makes this call do nothing.
     */
    @Override
    protected void finalize() {
        release();
    }

    public VecNLEMaskSPtr() {
        this(NLEEditorJniJNI.new_VecNLEMaskSPtr__SWIG_0(), true);
    }

    @Override
    public boolean isEmpty() {
        return NLEEditorJniJNI.VecNLEMaskSPtr_isEmpty(this.nativePtr, this);
    }

    @Override // java.util.List
    public NLEMask get(int index) {
        return doGet(index);
    }

    @Override // java.util.AbstractList
    public NLEMask remove(int index) {
        this.modCount++;
        return doRemove(index);
    }

    @Override // java.util.AbstractList
    protected void removeRange(int fromIndex, int toIndex) {
        this.modCount++;
        doRemoveRange(fromIndex, toIndex);
    }

    @Override // java.util.List
    public NLEMask set(int index, NLEMask value) {
        return doSet(index, value);
    }

    @Override // java.util.AbstractCollection, java.util.Collection, java.util.List
    public int size() {
        return doSize();
    }

    @Override // java.util.AbstractCollection, java.util.AbstractList, java.util.Collection, java.util.List
    public boolean add(NLEMask o) {
        this.modCount++;
        doAdd(o);
        return true;
    }
}
