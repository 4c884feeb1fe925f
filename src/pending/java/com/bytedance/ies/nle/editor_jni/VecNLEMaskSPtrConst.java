/*
 * Presents a native vector of masks as a java.util.List backed by its own group of NLEEditorJniJNI
 * functions, separate from those used by VecNLEMaskSPtr although both hold NLEMask elements. Every
 * call forwards the stored handle and this object, and reads wrap returned pointers in new NLEMask
 * objects. release frees the vector once when this wrapper owns it, and finalize calls release as
 * a last resort.
 */
package com.bytedance.ies.nle.editor_jni;

import java.util.AbstractList;
import java.util.RandomAccess;

public class VecNLEMaskSPtrConst extends AbstractList<NLEMask> implements RandomAccess {
    /**
     * Set from cMemoryOwn. It is true for vectors made by the no-argument constructor and turns
     * false on the first owning release.
     */
    private transient boolean owned;
    private transient long nativePtr;

    public VecNLEMaskSPtrConst(long cPtr, boolean cMemoryOwn) {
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
        NLEEditorJniJNI.VecNLEMaskSPtrConst_clear(this.nativePtr, this);
    }

    private void doAdd(int i, NLEMask value) {
        NLEEditorJniJNI.VecNLEMaskSPtrConst_doAdd__SWIG_1(this.nativePtr, this, i, NLEMask.getCPtr(value), value);
    }

    private void doAdd(NLEMask value) {
        NLEEditorJniJNI.VecNLEMaskSPtrConst_doAdd__SWIG_0(this.nativePtr, this, NLEMask.getCPtr(value), value);
    }

    private NLEMask doGet(int i) {
        long ptr = NLEEditorJniJNI.VecNLEMaskSPtrConst_doGet(this.nativePtr, this, i);
        return ptr == 0 ? null : new NLEMask(ptr, true);
    }

    private NLEMask doRemove(int i) {
        long ptr = NLEEditorJniJNI.VecNLEMaskSPtrConst_doRemove(this.nativePtr, this, i);
        return ptr == 0 ? null : new NLEMask(ptr, true);
    }

    private void doRemoveRange(int fromIndex, int toIndex) {
        NLEEditorJniJNI.VecNLEMaskSPtrConst_doRemoveRange(this.nativePtr, this, fromIndex, toIndex);
    }

    /**
     * Returns a wrapper around the pointer that the native call gives back, or null for 0.
     */
    private NLEMask doSet(int i, NLEMask value) {
        long ptr = NLEEditorJniJNI.VecNLEMaskSPtrConst_doSet(this.nativePtr, this, i, NLEMask.getCPtr(value), value);
        return ptr == 0 ? null : new NLEMask(ptr, true);
    }

    private int doSize() {
        return NLEEditorJniJNI.VecNLEMaskSPtrConst_doSize(this.nativePtr, this);
    }

    public synchronized void release() {
        long ptr = this.nativePtr;
        if (ptr != 0) {
            if (this.owned) {
                this.owned = false;
                NLEEditorJniJNI.delete_VecNLEMaskSPtrConst(ptr);
            }
            this.nativePtr = 0;
        }
    }

    @Override
    protected void finalize() {
        release();
    }

    /**
     * Allocates a fresh native vector and takes ownership of it, so release or finalize will
     * delete it.
     */
    public VecNLEMaskSPtrConst() {
        this(NLEEditorJniJNI.new_VecNLEMaskSPtrConst__SWIG_0(), true);
    }

    @Override
    public boolean isEmpty() {
        return NLEEditorJniJNI.VecNLEMaskSPtrConst_isEmpty(this.nativePtr, this);
    }

    @Override // java.util.List
    public NLEMask get(int index) {
        return doGet(index);
    }

    /**
     * Bumps modCount, then removes through the native call and returns the wrapped element, or
     * null if native code returned 0.
     */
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

    /**
     * Not a structural change, so unlike add and remove it leaves modCount unchanged and open
     * iterators stay valid.
     */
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
