/*
 * Adapts a native vector of resource beans to the java.util.List interface, and each operation is
 * a thin call into NLEMediaJniJNI that carries the stored handle. Elements travel by pointer:
 * writes hand over the bean's native pointer from getCPtr, and reads wrap any nonzero returned
 * pointer in a new bean object. Native memory is freed explicitly through release or, failing
 * that, from finalize, and only if this wrapper owns the vector.
 */
package com.bytedance.ies.nle.editor_jni;

import java.util.AbstractList;
import java.util.RandomAccess;

public class VecNLEMVResourceBean extends AbstractList<NLEMVResourceBean> implements RandomAccess {
    /**
     * Protected rather than private, so subclasses and classes in this package can read or change
     * whether release deletes the native vector.
     */
    protected transient boolean owned;
    private transient long nativePtr;

    /**
     * Protected, so outside this package only subclasses can wrap a raw handle. Other callers use
     * the no-argument constructor, which allocates a fresh vector and owns it.
     */
    protected VecNLEMVResourceBean(long cPtr, boolean cMemoryOwn) {
        this.owned = cMemoryOwn;
        this.nativePtr = cPtr;
    }

    @Override
    public void add(int i, NLEMVResourceBean value) {
        this.modCount++;
        doAdd(i, value);
    }

    /**
     * Replaces AbstractList's clear, which would remove elements through removeRange, with a
     * single native clear call.
     */
    @Override
    public void clear() {
        this.modCount++;
        NLEMediaJniJNI.VecNLEMVResourceBean_clear(this.nativePtr, this);
    }

    private void doAdd(int i, NLEMVResourceBean value) {
        NLEMediaJniJNI.VecNLEMVResourceBean_doAdd__SWIG_1(this.nativePtr, this, i, NLEMVResourceBean.getCPtr(value), value);
    }

    private void doAdd(NLEMVResourceBean value) {
        NLEMediaJniJNI.VecNLEMVResourceBean_doAdd__SWIG_0(this.nativePtr, this, NLEMVResourceBean.getCPtr(value), value);
    }

    private NLEMVResourceBean doGet(int i) {
        long ptr = NLEMediaJniJNI.VecNLEMVResourceBean_doGet(this.nativePtr, this, i);
        return ptr == 0 ? null : new NLEMVResourceBean(ptr, true);
    }

    private NLEMVResourceBean doRemove(int i) {
        long ptr = NLEMediaJniJNI.VecNLEMVResourceBean_doRemove(this.nativePtr, this, i);
        return ptr == 0 ? null : new NLEMVResourceBean(ptr, true);
    }

    private void doRemoveRange(int fromIndex, int toIndex) {
        NLEMediaJniJNI.VecNLEMVResourceBean_doRemoveRange(this.nativePtr, this, fromIndex, toIndex);
    }

    private NLEMVResourceBean doSet(int i, NLEMVResourceBean value) {
        long ptr = NLEMediaJniJNI.VecNLEMVResourceBean_doSet(this.nativePtr, this, i, NLEMVResourceBean.getCPtr(value), value);
        return ptr == 0 ? null : new NLEMVResourceBean(ptr, true);
    }

    private int doSize() {
        return NLEMediaJniJNI.VecNLEMVResourceBean_doSize(this.nativePtr, this);
    }

    /**
     * Order matters: owned is cleared before the delete and the handle is zeroed after it, so a
     * repeat call, whether explicit or from finalize, skips both steps. A non-owning wrapper only
     * zeroes its handle.
     */
    public synchronized void release() {
        long ptr = this.nativePtr;
        if (ptr != 0) {
            if (this.owned) {
                this.owned = false;
                NLEMediaJniJNI.delete_VecNLEMVResourceBean(ptr);
            }
            this.nativePtr = 0;
        }
    }

    @Override
    protected void finalize() {
        release();
    }

    public VecNLEMVResourceBean() {
        this(NLEMediaJniJNI.new_VecNLEMVResourceBean__SWIG_0(), true);
    }

    @Override
    public boolean isEmpty() {
        return NLEMediaJniJNI.VecNLEMVResourceBean_isEmpty(this.nativePtr, this);
    }

    @Override // java.util.List
    public NLEMVResourceBean get(int index) {
        return doGet(index);
    }

    @Override // java.util.AbstractList
    public NLEMVResourceBean remove(int index) {
        this.modCount++;
        return doRemove(index);
    }

    @Override // java.util.AbstractList
    protected void removeRange(int fromIndex, int toIndex) {
        this.modCount++;
        doRemoveRange(fromIndex, toIndex);
    }

    @Override // java.util.List
    public NLEMVResourceBean set(int index, NLEMVResourceBean value) {
        return doSet(index, value);
    }

    @Override // java.util.AbstractCollection, java.util.Collection, java.util.List
    public int size() {
        return doSize();
    }

    @Override // java.util.AbstractCollection, java.util.AbstractList, java.util.Collection, java.util.List
    public boolean add(NLEMVResourceBean o) {
        this.modCount++;
        doAdd(o);
        return true;
    }
}
