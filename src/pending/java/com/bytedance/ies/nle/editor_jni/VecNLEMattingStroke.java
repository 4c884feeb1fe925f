/*
 * Lets Java treat a native vector of matting strokes as an ordinary java.util.List. Reads, writes,
 * size and emptiness checks each cross into NLEEditorJniJNI with the stored handle. Inherited
 * AbstractList features such as iterators, indexOf, contains and subList are built on the
 * overridden get, size and removeRange, so they also reach native code one element at a time.
 * Ownership passed to the constructor decides whether release, or finalize through it, deletes the
 * native vector.
 */
package com.bytedance.ies.nle.editor_jni;

import java.util.AbstractList;
import java.util.RandomAccess;

public class VecNLEMattingStroke extends AbstractList<NLEMattingStroke> implements RandomAccess {
    private transient boolean owned;
    /**
     * Zero means the vector was released. Methods called after that still forward 0 to the native
     * functions.
     */
    private transient long nativePtr;

    public VecNLEMattingStroke(long cPtr, boolean cMemoryOwn) {
        this.owned = cMemoryOwn;
        this.nativePtr = cPtr;
    }

    @Override
    public void add(int i, NLEMattingStroke value) {
        this.modCount++;
        doAdd(i, value);
    }

    /**
     * One native call empties the vector. modCount rises first so that open iterators detect the
     * change.
     */
    @Override
    public void clear() {
        this.modCount++;
        NLEEditorJniJNI.VecNLEMattingStroke_clear(this.nativePtr, this);
    }

    private void doAdd(int i, NLEMattingStroke value) {
        NLEEditorJniJNI.VecNLEMattingStroke_doAdd__SWIG_1(this.nativePtr, this, i, NLEMattingStroke.getCPtr(value), value);
    }

    /**
     * Append form used by add(E). It takes no index, unlike the overload used by add(int, E).
     */
    private void doAdd(NLEMattingStroke value) {
        NLEEditorJniJNI.VecNLEMattingStroke_doAdd__SWIG_0(this.nativePtr, this, NLEMattingStroke.getCPtr(value), value);
    }

    private NLEMattingStroke doGet(int i) {
        long ptr = NLEEditorJniJNI.VecNLEMattingStroke_doGet(this.nativePtr, this, i);
        return ptr == 0 ? null : new NLEMattingStroke(ptr, true);
    }

    private NLEMattingStroke doRemove(int i) {
        long ptr = NLEEditorJniJNI.VecNLEMattingStroke_doRemove(this.nativePtr, this, i);
        return ptr == 0 ? null : new NLEMattingStroke(ptr, true);
    }

    private void doRemoveRange(int fromIndex, int toIndex) {
        NLEEditorJniJNI.VecNLEMattingStroke_doRemoveRange(this.nativePtr, this, fromIndex, toIndex);
    }

    private NLEMattingStroke doSet(int i, NLEMattingStroke value) {
        long ptr = NLEEditorJniJNI.VecNLEMattingStroke_doSet(this.nativePtr, this, i, NLEMattingStroke.getCPtr(value), value);
        return ptr == 0 ? null : new NLEMattingStroke(ptr, true);
    }

    private int doSize() {
        return NLEEditorJniJNI.VecNLEMattingStroke_doSize(this.nativePtr, this);
    }

    /**
     * A wrapper created with cMemoryOwn false goes straight to zeroing its handle and leaves the
     * native vector to whatever owns it. An owning wrapper deletes the vector first, then zeroes
     * the handle.
     */
    public synchronized void release() {
        long ptr = this.nativePtr;
        if (ptr != 0) {
            if (this.owned) {
                this.owned = false;
                NLEEditorJniJNI.delete_VecNLEMattingStroke(ptr);
            }
            this.nativePtr = 0;
        }
    }

    @Override
    protected void finalize() {
        release();
    }

    public VecNLEMattingStroke() {
        this(NLEEditorJniJNI.new_VecNLEMattingStroke__SWIG_0(), true);
    }

    @Override
    public boolean isEmpty() {
        return NLEEditorJniJNI.VecNLEMattingStroke_isEmpty(this.nativePtr, this);
    }

    @Override // java.util.List
    public NLEMattingStroke get(int index) {
        return doGet(index);
    }

    @Override // java.util.AbstractList
    public NLEMattingStroke remove(int index) {
        this.modCount++;
        return doRemove(index);
    }

    @Override // java.util.AbstractList
    protected void removeRange(int fromIndex, int toIndex) {
        this.modCount++;
        doRemoveRange(fromIndex, toIndex);
    }

    @Override // java.util.List
    public NLEMattingStroke set(int index, NLEMattingStroke value) {
        return doSet(index, value);
    }

    @Override // java.util.AbstractCollection, java.util.Collection, java.util.List
    public int size() {
        return doSize();
    }

    @Override // java.util.AbstractCollection, java.util.AbstractList, java.util.Collection, java.util.List
    public boolean add(NLEMattingStroke o) {
        this.modCount++;
        doAdd(o);
        return true;
    }
}
