/*
 * Presents a native vector of external algorithm results as a mutable java.util.List, and forwards
 * every read and write to static methods of NLEEditorJniJNI together with the native handle and
 * this object. A constructor sets the handle and the owned flag once, and release clears them.
 * release frees the native vector only when this wrapper owns it, and finalize calls release as a
 * fallback. Structural changes bump modCount before the native call, so iterators inherited from
 * AbstractList can detect them.
 */
package com.bytedance.ies.nle.editor_jni;

import java.util.AbstractList;
import java.util.RandomAccess;

public class VecNLEMVExternalAlgorithmResultSPtrConst extends AbstractList<NLEMVExternalAlgorithmResult> implements RandomAccess {
    /**
     * When true, release deletes the native vector. It is set to false before the delete, so the
     * delete runs at most once.
     */
    private transient boolean owned;
    /**
     * Address of the native vector, passed as the first argument to every native call; it is 0
     * after release.
     */
    private transient long nativePtr;

    /**
     * Stores the pointer without copying the native vector; cMemoryOwn decides whether this
     * wrapper will free it.
     */
    public VecNLEMVExternalAlgorithmResultSPtrConst(long cPtr, boolean cMemoryOwn) {
        this.owned = cMemoryOwn;
        this.nativePtr = cPtr;
    }

    @Override
    public void add(int i, NLEMVExternalAlgorithmResult value) {
        this.modCount++;
        doAdd(i, value);
    }

    @Override
    public void clear() {
        this.modCount++;
        NLEEditorJniJNI.VecNLEMVExternalAlgorithmResultSPtrConst_clear(this.nativePtr, this);
    }

    private void doAdd(int i, NLEMVExternalAlgorithmResult value) {
        // Passes the Java value along with its pointer, so the object stays reachable while the
        // native call runs.
        NLEEditorJniJNI.VecNLEMVExternalAlgorithmResultSPtrConst_doAdd__SWIG_1(this.nativePtr, this, i, NLEMVExternalAlgorithmResult.getCPtr(value), value);
    }

    private void doAdd(NLEMVExternalAlgorithmResult value) {
        NLEEditorJniJNI.VecNLEMVExternalAlgorithmResultSPtrConst_doAdd__SWIG_0(this.nativePtr, this, NLEMVExternalAlgorithmResult.getCPtr(value), value);
    }

    private NLEMVExternalAlgorithmResult doGet(int i) {
        long ptr = NLEEditorJniJNI.VecNLEMVExternalAlgorithmResultSPtrConst_doGet(this.nativePtr, this, i);
        // A zero pointer maps to null. Otherwise a new wrapper is built on each call, so two
        // get(0) calls return distinct Java objects.
        return ptr == 0 ? null : new NLEMVExternalAlgorithmResult(ptr, true);
    }

    private NLEMVExternalAlgorithmResult doRemove(int i) {
        long ptr = NLEEditorJniJNI.VecNLEMVExternalAlgorithmResultSPtrConst_doRemove(this.nativePtr, this, i);
        return ptr == 0 ? null : new NLEMVExternalAlgorithmResult(ptr, true);
    }

    private void doRemoveRange(int fromIndex, int toIndex) {
        NLEEditorJniJNI.VecNLEMVExternalAlgorithmResultSPtrConst_doRemoveRange(this.nativePtr, this, fromIndex, toIndex);
    }

    private NLEMVExternalAlgorithmResult doSet(int i, NLEMVExternalAlgorithmResult value) {
        long ptr = NLEEditorJniJNI.VecNLEMVExternalAlgorithmResultSPtrConst_doSet(this.nativePtr, this, i, NLEMVExternalAlgorithmResult.getCPtr(value), value);
        return ptr == 0 ? null : new NLEMVExternalAlgorithmResult(ptr, true);
    }

    private int doSize() {
        return NLEEditorJniJNI.VecNLEMVExternalAlgorithmResultSPtrConst_doSize(this.nativePtr, this);
    }

    /**
     * Synchronized so two threads cannot both pass the owned check. For example, an owned wrapper
     * at handle X deletes X once, and a second call finds 0 and does nothing.
     */
    public synchronized void release() {
        long ptr = this.nativePtr;
        if (ptr != 0) {
            if (this.owned) {
                this.owned = false;
                NLEEditorJniJNI.delete_VecNLEMVExternalAlgorithmResultSPtrConst(ptr);
            }
            this.nativePtr = 0;
        }
    }

    @Override
    protected void finalize() {
        release();
    }

    public VecNLEMVExternalAlgorithmResultSPtrConst() {
        this(NLEEditorJniJNI.new_VecNLEMVExternalAlgorithmResultSPtrConst__SWIG_0(), true);
    }

    @Override
    public boolean isEmpty() {
        return NLEEditorJniJNI.VecNLEMVExternalAlgorithmResultSPtrConst_isEmpty(this.nativePtr, this);
    }

    @Override // java.util.List
    public NLEMVExternalAlgorithmResult get(int index) {
        return doGet(index);
    }

    @Override // java.util.AbstractList
    public NLEMVExternalAlgorithmResult remove(int index) {
        this.modCount++;
        return doRemove(index);
    }

    @Override // java.util.AbstractList
    protected void removeRange(int fromIndex, int toIndex) {
        this.modCount++;
        doRemoveRange(fromIndex, toIndex);
    }

    /**
     * Replacing an element is not a structural change, so modCount is left alone, as AbstractList
     * expects.
     */
    @Override // java.util.List
    public NLEMVExternalAlgorithmResult set(int index, NLEMVExternalAlgorithmResult value) {
        return doSet(index, value);
    }

    @Override // java.util.AbstractCollection, java.util.Collection, java.util.List
    public int size() {
        return doSize();
    }

    @Override // java.util.AbstractCollection, java.util.AbstractList, java.util.Collection, java.util.List
    public boolean add(NLEMVExternalAlgorithmResult o) {
        this.modCount++;
        doAdd(o);
        return true;
    }
}
